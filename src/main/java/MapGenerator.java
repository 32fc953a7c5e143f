import java.util.ArrayList;

import javafx.scene.image.Image;

public class MapGenerator {

	public Image map;
	private final String MAP_SIZE = "size=1000x1000";
	private final String MAP_ZOOM = "10";
	// STATIC_MAP_URL points the requests at another Static Maps server, such as the stand-in in stubs/.
	private final String URL_START = System.getenv().getOrDefault("STATIC_MAP_URL", "https://maps.googleapis.com/maps/api/staticmap?");
	
	/**
	 * Builds a Static Maps request with one marker group; every stop becomes a "lat,lon|" entry,
	 * so the URL ends with a trailing '|'.
	 */
	public Image buildStopsOnRouteMap(ArrayList<Stop> stops, String color)
	{
		String URL =  URL_START + MAP_SIZE + "&markers=size:mid|color:" + color + "|";
		
		for (Stop s: stops)
		{
			String coordinates = s.getStop_lat() + "," + s.getStop_lon();
			URL += coordinates + "|";
		}
		
		System.out.println(URL);
		// Loads at 640x640 preserving ratio, smoothing off; the URL asks for 1000x1000.
		map = new Image(URL, 640, 640, true, false);

		return map;
	}
	
}
