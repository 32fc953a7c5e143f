/*
 * Launches the JavaFX application: start loads GUI.fxml into the primary stage and shows it, then
 * loads Editor.fxml into a second stage that stays hidden. The loaders and both stages live in
 * static fields so other classes, such as Controller when opening or closing the editor, can reach
 * them through the static getters. The stage getters throw NullPointerException while their stage
 * is unset, so they work only after start has run.
 */
import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Driver extends Application {

    private static FXMLLoader mainLoader = new FXMLLoader();
    /**
     * Static so Controller can fetch the editor's controller through getEditorLoader once start
     * has loaded Editor.fxml with it.
     */
    private static FXMLLoader editorLoader = new FXMLLoader();

    private static Stage mainStage;
    private static Stage editorStage;

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) throws IOException {
        Parent mainRoot = mainLoader.load(getClass().getResource("GUI.fxml").openStream());

        mainStage = primaryStage;

        mainStage.setTitle("Transit Application");
        mainStage.setScene(new Scene(mainRoot, 600, 400));

        mainStage.setX(0);
        mainStage.setY(0);
        mainStage.show();

        //loads the editor FXML; the editor stage is only shown when an update is requested
        Parent editorRoot = editorLoader.load(getClass().getResource("Editor.fxml").openStream());

        editorStage = new Stage();
        editorStage.setTitle("Editor");
        editorStage.setScene(new Scene(editorRoot, 400, 510));

        editorStage.setX(0);
        editorStage.setY(0);
    }

    public static FXMLLoader getMainLoader() throws NullPointerException {
        if (mainLoader != null) {
            return mainLoader;
        }
        throw new NullPointerException();
    }

    public static FXMLLoader getEditorLoader() throws NullPointerException {
        if (editorLoader != null) {
            return editorLoader;
        }
        throw new NullPointerException();
    }

    public static Stage getMainStage() throws NullPointerException {
        if (mainStage != null) {
            return mainStage;
        }
        throw new NullPointerException();
    }

    /**
     * Throws until start has created the editor stage.
     */
    public static Stage getEditorStage() throws NullPointerException {
        if (editorStage != null) {
            return editorStage;
        }
        throw new NullPointerException();
    }
}
