package addin;

public class Addin {
}
