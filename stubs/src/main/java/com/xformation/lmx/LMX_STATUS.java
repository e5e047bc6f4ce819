// Stand-in for the LM-X licence SDK's status codes (no registry serves the SDK).
package com.xformation.lmx;

public enum LMX_STATUS {
    LMX_SUCCESS, LMX_NO_LICENSE
}
