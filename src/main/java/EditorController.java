/*
 * Collects the text typed into the edit form and hands it to the main controller's data structure
 * as one string array, tagged with an update state chosen by currentType. The field names hold no
 * meaning of their own: textField1 through textFieldN fill array positions 0 through N-1 in that
 * order. The main controller and stage are looked up through Driver each time a handler runs, so
 * both must already exist when done or cancel fires. currentType must be set before done is
 * called.
 */
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

public class EditorController implements Initializable {

    /**
     * Injected by the FXML loader by matching fx:id, so renaming a field requires the same change
     * in the FXML.
     */
    @FXML
    public Label label1;
    @FXML
    public Label label2;
    @FXML
    public Label label3;
    @FXML
    public Label label4;
    @FXML
    public Label label5;
    @FXML
    public Label label6;
    @FXML
    public Label label7;
    @FXML
    public Label label8;
    @FXML
    public Label label9;

    /**
     * Only as many of these as the current type needs are read, starting from textField1.
     */
    @FXML
    public TextField textField1;
    @FXML
    public TextField textField2;
    @FXML
    public TextField textField3;
    @FXML
    public TextField textField4;
    @FXML
    public TextField textField5;
    @FXML
    public TextField textField6;
    @FXML
    public TextField textField7;
    @FXML
    public TextField textField8;
    @FXML
    public TextField textField9;

    // Determines which GTFS file will be edited
    public Controller.DataType currentType;
    /**
     * Reassigned on every handler call, not in initialize, because the main loader's controller is
     * fetched lazily from Driver.
     */
    private Controller controller;
    private Stage mainStage;

    /**
     * Nothing is set up here, since all state is fetched when a handler runs.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    // Depending on the type being edited, the values from the text fields are collected
    // and sent to the data structure
    @FXML
    public void done() {
        controller = Driver.getMainLoader().getController();
        mainStage = Driver.getMainStage();
        String[] newValues;

        // A null currentType makes this switch throw NullPointerException before anything is sent.
        switch (currentType) {
            case Routes:
                // Routes uses all nine fields.
                newValues = new String[9];
                newValues[0] = textField1.getText();
                newValues[1] = textField2.getText();
                newValues[2] = textField3.getText();
                newValues[3] = textField4.getText();
                newValues[4] = textField5.getText();
                newValues[5] = textField6.getText();
                newValues[6] = textField7.getText();
                newValues[7] = textField8.getText();
                newValues[8] = textField9.getText();
                controller.dataStructure.setState(Subject.State.UpdateRoutes, newValues);
                break;
            case Trips:
                // Trips uses seven values, so textField8 and textField9 are ignored.
                newValues = new String[7];
                newValues[0] = textField1.getText();
                newValues[1] = textField2.getText();
                newValues[2] = textField3.getText();
                newValues[3] = textField4.getText();
                newValues[4] = textField5.getText();
                newValues[5] = textField6.getText();
                newValues[6] = textField7.getText();
                controller.dataStructure.setState(Subject.State.UpdateTrips, newValues);
                break;
            case Stops:
                // Stops uses five values, from textField1 to textField5.
                newValues = new String[5];
                newValues[0] = textField1.getText();
                newValues[1] = textField2.getText();
                newValues[2] = textField3.getText();
                newValues[3] = textField4.getText();
                newValues[4] = textField5.getText();
                controller.dataStructure.setState(Subject.State.UpdateStops, newValues);
                break;
            case StopTimes:
                // StopTimes uses eight values, leaving textField9 unread.
                newValues = new String[8];
                newValues[0] = textField1.getText();
                newValues[1] = textField2.getText();
                newValues[2] = textField3.getText();
                newValues[3] = textField4.getText();
                newValues[4] = textField5.getText();
                newValues[5] = textField6.getText();
                newValues[6] = textField7.getText();
                newValues[7] = textField8.getText();
                controller.dataStructure.setState(Subject.State.UpdateStopTimes, newValues);
                break;
            // Any other type sends nothing to the data structure.
            default:
                break;
        }
    }

    // Closes the current edit screen
    @FXML
    public void cancel() {
    	// Shows the main window again before asking the controller to close the editor.
    	mainStage = Driver.getMainStage();
        mainStage.show();
        controller = Driver.getMainLoader().getController();
        controller.closeEditor();
    }
}
