/*
 * A plain bean for one point: two strings and two boxed coordinates, read and set only through
 * getters and setters. Because the coordinates are Double rather than double, each may be null and
 * must be checked before unboxing.
 */
package it.ismart.hellops.rest.dto;

import java.io.Serializable;

/**
 * A point of interest (a pharmacy) shown on the map.
 */
public class POIDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nome;
	private String ubicazione;
	private Double latitudine;
	private Double longitudine;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getUbicazione() {
		return ubicazione;
	}

	public void setUbicazione(String ubicazione) {
		this.ubicazione = ubicazione;
	}

	public Double getLatitudine() {
		return latitudine;
	}

	public void setLatitudine(Double latitudine) {
		this.latitudine = latitudine;
	}

	public Double getLongitudine() {
		return longitudine;
	}

	public void setLongitudine(Double longitudine) {
		this.longitudine = longitudine;
	}
}
