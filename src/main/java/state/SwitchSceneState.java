package state;

public class SwitchSceneState {
}
