/*
 * Declares an empty class; an instance holds nothing but its type.
 */
package com.brinezo.paredu.bean.event;

public class AfterBettering {
}
