package com.qihoo360.mobilesafe.telephonyInterface;

import unnamed.TelephoneEnvBase;

/** The operator side of the phone model's adaptation in use. */
public class OperatorInterface {

    /** The APN and card settings (a model's TelephoneEnv), set when the model's adaptation is chosen. */
    public static TelephoneEnvBase telephoneEnvConfig;
}
