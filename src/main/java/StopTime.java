/**
 * Holds one stop-time record: seven text fields copied into char arrays and the stop sequence kept
 * as an int. The constructor throws NullPointerException if any text argument is null, since each
 * goes through toCharArray. Getters rebuild a new String from the stored array on every call, and
 * the class has no setters, so values stay as constructed. toString writes the eight fields in
 * constructor order, each passed through FileParser.exportField and joined by commas; the sequence
 * is first turned into text by Integer.toString, so a sequence of 3 enters exportField as the text
 * 3 in the fifth position.
 */
public class StopTime {

	// StopTime Attributes
	private char[] trip_id;
	private char[] arrival_time;
	private char[] departure_time;
	private char[] stop_id;
	private int stop_sequence;
	private char[] stop_headsign;
	private char[] pickup_type;
	private char[] drop_off_type;
	
	// Constructor
	public StopTime(String trip_id, 
			 String arrival_time,
			 String departure_time,
			 String stop_id,
			 int stop_sequence,
			 String stop_headsign,
			 String pickup_type,
			 String drop_off_type)
	{
		this.trip_id = trip_id.toCharArray();
		this.arrival_time = arrival_time.toCharArray();
		this.departure_time = departure_time.toCharArray();
		this.stop_id = stop_id.toCharArray();
		this.stop_sequence = stop_sequence;
		this.stop_headsign = stop_headsign.toCharArray();
		this.pickup_type = pickup_type.toCharArray();
		this.drop_off_type = drop_off_type.toCharArray();
	}
	
	// Accessor Methods
	public String getTrip_id() {
		return new String(trip_id);
	}
	public String getArrival_time() {
		return new String(arrival_time);
	}
	public String getDeparture_time() {
		return new String(departure_time);
	}
	public String getStop_id() {
		return new String(stop_id);
	}
	public int getStop_sequence() {
		return stop_sequence;
	}
	public String getStop_headsign() {
		return new String(stop_headsign);
	}
	public String getPickup_type() {
		return new String(pickup_type);
	}
	public String getDrop_off_type() {
		return new String(drop_off_type);
	}

	// Inherited Method Overrides
	@Override
	public void finalize() throws Throwable {
	}

	@Override
	public String toString() {
		return FileParser.exportField(new String(trip_id)) + ','
			 + FileParser.exportField(new String(arrival_time)) + ','
			 + FileParser.exportField(new String(departure_time)) + ','
			 + FileParser.exportField(new String(stop_id)) + ','
			 + FileParser.exportField(Integer.toString(stop_sequence)) + ','
			 + FileParser.exportField(new String(stop_headsign)) + ','
			 + FileParser.exportField(new String(pickup_type)) + ','
			 + FileParser.exportField(new String(drop_off_type));
	}
}
