package network;

public class AdLoader {
}
