package unnamed;

public class DeferredInitHelper {}
