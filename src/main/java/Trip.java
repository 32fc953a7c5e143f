/**
 * Holds one trip record as seven text fields, each copied into its own char array by the
 * constructor; a null argument throws NullPointerException there. Getters rebuild a new String
 * from the array on every call and no setter exists, so values stay as constructed. toString
 * writes route, service, trip, headsign, direction, block and shape ids in that order, each passed
 * through FileParser.exportField and joined by commas into one line.
 */
public class Trip {

	// Trip Attributes
	private char[] route_id;
	private char[] service_id;
	private char[] trip_id;
	private char[] trip_headsign;
	private char[] direction_id;
	private char[] block_id;
	private char[] shape_id;
	
	// Constructor
	public Trip(String route_id, 
			 String service_id,
			 String trip_id,
			 String trip_headsign,
			 String direction_id,
			 String block_id,
			 String shape_id)
	{
		this.route_id = route_id.toCharArray();
		this.service_id = service_id.toCharArray();
		this.trip_id = trip_id.toCharArray();
		this.trip_headsign = trip_headsign.toCharArray();
		this.direction_id = direction_id.toCharArray();
		this.block_id = block_id.toCharArray();
		this.shape_id = shape_id.toCharArray();
	}

	// Accessor Methods
	public String getRoute_id() {
		return new String(route_id);
	}
	public String getService_id() {
		return new String(service_id);
	}
	public String getTrip_id() {
		return new String(trip_id);
	}
	public String getTrip_headsign() {
		return new String(trip_headsign);
	}
	public String getDirection_id() {
		return new String(direction_id);
	}
	public String getBlock_id() {
		return new String(block_id);
	}
	public String getShape_id() {
		return new String(shape_id);
	}

	// Inherited Method Overrides
	@Override
	public void finalize() throws Throwable {
	}
	
	@Override
	public String toString() {
		return FileParser.exportField(new String(route_id)) + ','
			 + FileParser.exportField(new String(service_id)) + ','
			 + FileParser.exportField(new String(trip_id)) + ','
			 + FileParser.exportField(new String(trip_headsign)) + ','
			 + FileParser.exportField(new String(direction_id)) + ','
			 + FileParser.exportField(new String(block_id)) + ','
			 + FileParser.exportField(new String(shape_id));
	}
	
}
