package director;

public class Director {
}
