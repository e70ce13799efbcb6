package guide;

public class GuideAddin {
}
