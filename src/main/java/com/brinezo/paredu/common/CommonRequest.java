/*
 * Declares an empty public class with no members or behavior.
 */
package com.brinezo.paredu.common;

public class CommonRequest    {

}
