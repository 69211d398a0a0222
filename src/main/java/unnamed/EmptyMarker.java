package unnamed;

/**
 * 空标记类
 */
public class EmptyMarker {
}
