package unnamed;

// The news SDK's styleable arrays and positions; ResourceIds holds them all under the same names.
public final class NewsSdkResourceIds extends ResourceIds {
}
