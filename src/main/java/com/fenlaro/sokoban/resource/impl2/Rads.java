/*
 * Empty public class with no fields or methods.
 */
package com.fenlaro.sokoban.resource.impl2;

public class Rads {

}
