/**
 * Holds one stop: three text fields copied into char arrays, where a null string throws
 * NullPointerException, and latitude and longitude kept as boxed Doubles that the getters unbox.
 * Text getters build a new String each call. toString emits id, name, description, latitude and
 * longitude in that order, each through FileParser.exportField, comma-joined.
 */
public class Stop {

	// Stop Attributes
	private char[] stop_id;
	private char[] stop_name;
	private char[] stop_desc;
	private Double stop_lat;
	private Double stop_lon;
	
	// Constructor
	public Stop (String stop_id, 
				 String stop_name,
				 String stop_desc,
				 double stop_lat,
				 double stop_lon)
	{
		this.stop_id = stop_id.toCharArray();
		this.stop_name = stop_name.toCharArray();
		this.stop_desc = stop_desc.toCharArray();
		this.stop_lat = stop_lat;
		this.stop_lon = stop_lon;
	}
	
	// Accessor Methods
	public String getStop_id() {
		return new String(stop_id);
	}
	public String getStop_name() {
		return new String(stop_name);
	}
	public String getStop_desc() {
		return new String(stop_desc);
	}
	public double getStop_lon() {
		return stop_lon;
	}
	public double getStop_lat() {
		return stop_lat;
	}
	
	// Inherited Method Overrides
	@Override
	public String toString() {
		return FileParser.exportField(new String(stop_id)) + ','
			 + FileParser.exportField(new String(stop_name)) + ','
			 + FileParser.exportField(new String(stop_desc)) + ','
			 + FileParser.exportField(Double.toString(stop_lat)) + ','
			 + FileParser.exportField(Double.toString(stop_lon));
	}
	
}
