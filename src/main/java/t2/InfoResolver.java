package t2;

public class InfoResolver {
}
