// Stand-in for the maker's shared library: answer of a permission request.
package com.yunhu.health.yhlibrary.permissions;

public interface XXPermissionsListener {
    /** Called when every asked permission is granted. */
    void hasPermission();
}
