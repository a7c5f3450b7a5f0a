/*
 * Stand-in for the ads library's ad request, which no registry here serves. It asks for nothing.
 */
package com.google.ads;

public class AdRequest {
}
