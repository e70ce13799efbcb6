package netrequest;

public class NetRequest {
}
