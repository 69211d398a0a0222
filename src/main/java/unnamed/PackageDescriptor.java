/*
 * Immutable value type whose identity is the package name alone, with the other fields carried
 * only as data.
 */
package unnamed;

/** Describes a package by name, version and timestamps. */
public class PackageDescriptor {
  public final String packageName;
  public final int version;

  public final int required;
  public final long installTime;
  public final long modifyTime;
  public final long createTime;


  public PackageDescriptor(String packageName, int version,
                           int required,
                           long installTime, long modifyTime, long createTime) {
    // A null name is rejected here, so hashCode and equals can use packageName without null
    // checks.
    if (packageName == null) {
      throw new IllegalArgumentException("packageName cannot be null");
    }
    this.packageName = packageName;
    this.version = version;
    this.required = required;
    this.installTime = installTime;
    this.modifyTime = modifyTime;
    this.createTime = createTime;
  }

  /**
   * hashCode and equals both use only packageName, so descriptors that differ in version, required
   * or any timestamp are equal, and a HashSet keeps only the first one added.
   */
  @Override
  public int hashCode() {
    return packageName.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof PackageDescriptor)) {
      return false;
    }
    PackageDescriptor d = (PackageDescriptor)obj;
    return packageName.equals(d.packageName);
  }

  @Override
  public String toString() {
    return "Desc {packageName=" + packageName
        + ", ver=" + version
        + ", required=" + required
        + ", install=" + installTime
        + ", modify=" + modifyTime
        + ", created=" + createTime
        + "}";
  }
}
