/*
 * Registry of ad container view types. Each constant pairs an AdContainerType code with the fully
 * qualified name of the view class that AdContainerFactory loads by reflection, plus a uid drawn
 * in order from IdGenerator.nextId. The static block indexes every constant by type id into three
 * SparseArrays: class name, alternate class name and uid. Extra static fields alias some constants
 * under AdContainerType-style names.
 */
package unnamed;

import android.util.SparseArray;

public enum ContainerType {
  /**
   * Declaration order fixes the uids. Adding or reordering constants shifts the uid of every later
   * constant.
   */
  CT3030(AdContainerType.CONTAINER_TYPE_3030.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3030",null),
  CT3031(AdContainerType.CONTAINER_TYPE_3031.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3031",null),
  CT3032(AdContainerType.CONTAINER_TYPE_3032.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3032",null),
  CT3033(AdContainerType.CONTAINER_TYPE_3033.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3033",null),
  CT3034(AdContainerType.CONTAINER_TYPE_3034.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3034",null),
  CT3035(AdContainerType.CONTAINER_TYPE_3035.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3035",null),
  CT3036(AdContainerType.CONTAINER_TYPE_3036.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3036",null),
  CT3037(AdContainerType.CONTAINER_TYPE_3037.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3037",null),
  CT3038(AdContainerType.CONTAINER_TYPE_3038.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3038",null),
  CT3039(AdContainerType.CONTAINER_TYPE_3039.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerServo",null),
  CT3040(AdContainerType.CONTAINER_TYPE_3040.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3040",null),
  CT3041(AdContainerType.CONTAINER_TYPE_3041.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3041",null),
  CT3042(AdContainerType.CONTAINER_TYPE_3042.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerView3042",null),
 
  // torch
  CT4002(AdContainerType.CONTAINER_TORCH_4002.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerCharge",null),
  CT4003(AdContainerType.CONTAINER_TORCH_4003.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerChargeBig",null),
  CT4004(AdContainerType.CONTAINER_TORCH_4004.getCode(),
          "com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4004",null),
  CT4005(AdContainerType.CONTAINER_TORCH_4005.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerChargeThree",null),
  CT4006(AdContainerType.CONTAINER_TORCH_4006.getCode(),
          "com.qihoo360.newssdkad.internal.torch.view.ContainerTorch4006",null),
  CT4020(AdContainerType.CONTAINER_TORCH_4020.getCode(),
          "com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig",null),

  // csj
  CT5005(AdContainerType.CONTAINER_CSJ_5005.getCode(),
          "com.qihoo360.newssdkad.internal.csj.view.ContainerCSJ5005",null),

    // gdtapi
    CT6004(AdContainerType.CONTAINER_GDTAPI_6005.getCode(),
            "com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004",null),

    /**
     * Every altClassName is null, so altClassNamesById maps each id to null.
     */
    ;
  /** The containers under the names of AdContainerType, as the Torch adapter picks them. */
  public static final ContainerType CONTAINER_TORCH_4002 = CT4002;
  public static final ContainerType CONTAINER_TORCH_4003 = CT4003;
  public static final ContainerType CONTAINER_TORCH_4004 = CT4004;
  public static final ContainerType CONTAINER_TORCH_4005 = CT4005;
  public static final ContainerType CONTAINER_TORCH_4020 = CT4020;
  public static final ContainerType CONTAINER_TYPE_3030 = CT3030;
  public static final ContainerType CONTAINER_TYPE_3031 = CT3031;
  public static final ContainerType CONTAINER_TYPE_3032 = CT3032;
  public static final ContainerType CONTAINER_TYPE_3035 = CT3035;
  public static final ContainerType CONTAINER_TYPE_3036 = CT3036;
  public static final ContainerType CONTAINER_TYPE_3037 = CT3037;
  public static final ContainerType CONTAINER_TYPE_3038 = CT3038;
  public static final ContainerType CONTAINER_TYPE_3039 = CT3039;
  public static final ContainerType CONTAINER_TYPE_3040 = CT3040;
  public static final ContainerType CONTAINER_TYPE_3041 = CT3041;
  public static final ContainerType CONTAINER_TYPE_3042 = CT3042;

  /**
   * Enum constants are constructed before any other static initializer runs, so the constructor
   * cannot fill these maps. They are filled afterwards from values() in the static block.
   */
  public static final SparseArray<String> classNamesById = new SparseArray<String>();
  public static final SparseArray<String> altClassNamesById;
  public static final SparseArray<Integer> uidsById;

  static {
    // Constants sharing a type id would overwrite one another here, with the last declared
    // winning.
    for (ContainerType containerType : values()) {
      classNamesById.put(containerType.typeId, containerType.className);
    }

    altClassNamesById = new SparseArray<String>();
    for (ContainerType containerType : values()) {
      altClassNamesById.put(containerType.typeId, containerType.altClassName);
    }

    uidsById = new SparseArray<Integer>();
    for (ContainerType containerType : values()) {
      uidsById.put(containerType.typeId, containerType.uid);
    }
  }

  public final String className;
  public final String altClassName;
  /**
   * Equals IdGenerator.nextId at construction. If the counter is 0 when the enum initializes,
   * CT3030 gets 0, CT3031 gets 1, and so on.
   */
  public final int uid;
  public final int typeId;
  /** The uid under the names the list adapters use to place ad view types after the others. */
  public final int spaceId;
  /**
   * Same value as uid and spaceId.
   */
  public final int adType;

  public int getCode() {
    return typeId;
  }

  /** The constant with this type id, or null. */
  public static ContainerType fromCode(int code) {
    for (ContainerType containerType : values()) {
      if (containerType.typeId == code) {
        return containerType;
      }
    }
    return null;
  }

  ContainerType(int typeId, String className, String altClassName) {
    // An enum constructor may not read its own class's non-constant static fields, so the counter
    // lives in IdGenerator. Each construction advances it by one.
    this.uid = IdGenerator.nextId++;
    this.spaceId = uid;
    this.adType = uid;
    this.typeId = typeId;
    this.className = className;
    this.altClassName = altClassName;
  }
}
