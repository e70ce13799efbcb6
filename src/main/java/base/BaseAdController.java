package base;

public class BaseAdController {
}
