package unnamed;

public class CameraOpenTask {}
