package net;

public class NetAddin {
}
