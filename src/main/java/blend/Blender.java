package blend;

public class Blender {
}
