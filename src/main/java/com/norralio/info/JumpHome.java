/*
 * Empty class with no fields or methods; only its implicit no-argument constructor exists.
 */
package com.norralio.info;

public class JumpHome {

}
