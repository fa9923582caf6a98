// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): the signature names, written for this build.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
