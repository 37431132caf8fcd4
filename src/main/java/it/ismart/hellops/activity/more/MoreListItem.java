package it.ismart.hellops.activity.more;

/**
 * Holds one menu row's label and drawable resource id, set once in the constructor and read
 * through getters.
 */
public class MoreListItem {
	
	private String testo;
	private Integer img;

	public MoreListItem(String testo, Integer img) {
	      this.testo = testo;
	      this.img = img;
	 }
	 
	 public String getTesto() {
	  return testo;
	 }
	 
	 public Integer getImg() {
	  return img;
	 }

}
