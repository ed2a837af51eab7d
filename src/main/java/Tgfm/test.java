/*
 * Declares an empty package-private class with no members, fields or methods.
 */
package Tgfm;

class test {
}
