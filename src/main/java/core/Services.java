package core;

public class Services {
}
