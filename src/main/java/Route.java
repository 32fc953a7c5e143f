/**
 * Holds one route record as nine text fields, each copied into its own char array by the
 * constructor, so a null argument throws NullPointerException there. Each getter builds a new
 * String from its array, so callers get a fresh string on every call and cannot change the stored
 * characters through it. The class has no setters, so no field changes after construction.
 * toString writes the fields in constructor order, passing each through FileParser.exportField and
 * joining them with commas into one line.
 */
public class Route {

	// Route Attributes
	private char[] route_id;
	private char[] agency_id;
	private char[] route_short_name;
	private char[] route_long_name;
	private char[] route_desc;
	private char[] route_type;
	private char[] route_url;
	private char[] route_color;
	private char[] route_text_color;
	
	// Constructor
	public Route(String route_id, 
				 String agency_id,
				 String route_short_name,
				 String route_long_name,
				 String route_desc,
				 String route_type,
				 String route_url,
				 String route_color,
				 String route_text_color)
	{
		this.route_id = route_id.toCharArray();
		this.agency_id = agency_id.toCharArray();
		this.route_short_name = route_short_name.toCharArray();
		this.route_long_name = route_long_name.toCharArray();
		this.route_desc = route_desc.toCharArray();
		this.route_type = route_type.toCharArray();
		this.route_url = route_url.toCharArray();
		this.route_color = route_color.toCharArray();
		this.route_text_color = route_text_color.toCharArray();
	}
	
	// Accessor Methods
	public String getRoute_id() {
		return new String(route_id);
	}
	public String getAgency_id() {
		return new String(agency_id);
	}
	public String getRoute_short_name() {
		return new String(route_short_name);
	}
	public String getRoute_long_name() {
		return new String(route_long_name);
	}
	public String getRoute_desc() {
		return new String(route_desc);
	}
	public String getRoute_type() {
		return new String(route_type);
	}
	public String getRoute_url() {
		return new String(route_url);
	}
	public String getRoute_color() {
		return new String(route_color);
	}
	public String getRoute_text_color() {
		return new String(route_text_color);
	}

	// Inherited Method Overrides
	@Override
	public String toString() {
		return FileParser.exportField(new String(route_id)) + ','
			 + FileParser.exportField(new String(agency_id)) + ','
			 + FileParser.exportField(new String(route_short_name)) + ','
			 + FileParser.exportField(new String(route_long_name)) + ','
			 + FileParser.exportField(new String(route_desc)) + ','
			 + FileParser.exportField(new String(route_type)) + ','
			 + FileParser.exportField(new String(route_url)) + ','
			 + FileParser.exportField(new String(route_color)) + ','
			 + FileParser.exportField(new String(route_text_color));
	}
	
}
