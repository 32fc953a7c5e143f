/*
 * Stand-in for the Static Maps server that MapGenerator asks for a route's map. That server renders
 * maps and is out of reach here; this one draws a plain picture instead: a ground of one colour and a
 * dot for each marker, placed in proportion within the markers' bounds. It takes only the request
 * form that MapGenerator builds: size=WxH&markers=size:mid|color:RRGGBB|lat,lon|lat,lon|...
 *
 * Run: java stubs/StaticMapStub.java <port>, then start the program with
 * STATIC_MAP_URL=http://localhost:<port>/staticmap?
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class StaticMapStub {

	static final int PADDING = 20;
	static final int DOT_RADIUS = 8;

	// MapGenerator sends '|' unescaped, which com.sun.net.httpserver refuses, so the request line is
	// read here directly.
	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Static map stand-in on http://localhost:" + args[0] + "/staticmap?");
			while (true) {
				try (Socket client = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
					String target = request.readLine().split(" ")[1];
					while (!request.readLine().isEmpty()) {
						// the headers are not needed
					}
					// Any path is answered with a map, unlike Static Maps, which answers only its
					// own path.
					byte[] png = draw(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
					OutputStream response = client.getOutputStream();
					response.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
							+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					response.write(png);
				} catch (IOException | RuntimeException e) {
					System.out.println("Request not answered: " + e);
				}
			}
		}
	}

	/** Draws the map that the query asks for and returns it as PNG bytes. */
	static byte[] draw(String query) throws IOException {
		int width = 640, height = 640;
		Color color = Color.RED;
		List<double[]> points = new ArrayList<>();
		for (String pair : query.split("&")) {
			String[] keyValue = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=", 2);
			if (keyValue[0].equals("size")) {
				String[] size = keyValue[1].split("x");
				width = Integer.parseInt(size[0]);
				height = Integer.parseInt(size[1]);
			} else if (keyValue[0].equals("markers")) {
				// Marker parts other than color and a numeric lat,lon are dropped, unlike Static
				// Maps, which also places markers at addresses.
				for (String part : keyValue[1].split("\\|")) {
					if (part.startsWith("color:")) {
						color = Color.decode("#" + part.substring(6));
					} else if (part.matches("-?[0-9.]+,-?[0-9.]+")) {
						String[] latLon = part.split(",");
						points.add(new double[] { Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]) });
					}
				}
			}
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setColor(new Color(0xE8EEDD));
		graphics.fillRect(0, 0, width, height);
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
		for (double[] point : points) {
			minLat = Math.min(minLat, point[0]);
			maxLat = Math.max(maxLat, point[0]);
			minLon = Math.min(minLon, point[1]);
			maxLon = Math.max(maxLon, point[1]);
		}
		for (double[] point : points) {
			int x = place(point[1] - minLon, maxLon - minLon, width);
			int y = height - place(point[0] - minLat, maxLat - minLat, height);
			graphics.setColor(color);
			graphics.fillOval(x - DOT_RADIUS, y - DOT_RADIUS, 2 * DOT_RADIUS, 2 * DOT_RADIUS);
			graphics.setColor(Color.BLACK);
			graphics.drawOval(x - DOT_RADIUS, y - DOT_RADIUS, 2 * DOT_RADIUS, 2 * DOT_RADIUS);
		}
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/** Places offset within range onto a side of the given length, inside the padding; a point alone goes to the middle. */
	static int place(double offset, double range, int length) {
		if (range == 0) {
			return length / 2;
		}
		return PADDING + (int) Math.round(offset / range * (length - 2 * PADDING));
	}
}
