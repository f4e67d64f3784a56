/*
 * Declares an empty interface with no members or constants.
 */
package com.miderix;

public interface Main_Variables {

}
