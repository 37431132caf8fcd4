/*
 * Unchecked exception that SimpleFragmentPageAdapter throws when it cannot build a page fragment.
 * It wraps a message or the cause.
 */
package it.ismart.hellops.helper.sfpa;

public class FragmentNewInstanceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FragmentNewInstanceException(String msg) {
		super(msg);
	}
	
	public FragmentNewInstanceException(Exception e) {
		super(e);
	}
}
