package it.ismart.hellops.fragment.main.call;

/**
 * Holds an emergency number and the drawable resource id of its icon.
 */
public class PhoneListItem {

	private String telefono;
	private Integer img;

	public PhoneListItem(String telefono, Integer img) {
		this.telefono = telefono;
		this.img = img;
	}

	public String getTelefono() {
		return telefono;
	}

	public Integer getImg() {
		return img;
	}
}
