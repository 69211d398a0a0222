package unnamed;

public class ChildPolicyHolder {}
