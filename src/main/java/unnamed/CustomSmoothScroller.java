package unnamed;

public class CustomSmoothScroller {}
