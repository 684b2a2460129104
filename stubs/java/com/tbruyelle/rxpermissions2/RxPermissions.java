// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions: MainActivity only declares a field of this type, so it has no members.
package com.tbruyelle.rxpermissions2;

public class RxPermissions {
}
