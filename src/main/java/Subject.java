/*
 * Observed side: a State enum naming each action, with state access, observer registration and
 * notification.
 */
import java.util.ArrayList;

public interface Subject{

	public enum State
    {
        FindRoutesWithStops, FindStopsOnRoute, UpdateRoutes, UpdateTrips, UpdateStops, UpdateStopTimes, DisplayRoutes, DisplayTrips, DisplayStops, DisplayStopTimes, DisplayStopsOnMap
    }
    
	/**
	 * Interface fields are implicitly static final, so every implementation shares this one list.
	 */
	public static final ArrayList<Observer> observers = new ArrayList<Observer>();
	
    State getState();
    
    void setState(State State, String[] data);

    void attach(Observer observer);

    void detach(Observer observer);

    void notifyObservers(String[] data);

}
