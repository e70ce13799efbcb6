package app.tilemap;

public class Animation {
}
