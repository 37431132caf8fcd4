/*
 * Holds a flat record mixing Strings such as citta, cap and ubicazione, longitudine and latitudine
 * as Double, an isPS flag, separate nomePS and nomeReparto Strings, distanza and carico as
 * BigDecimal, and eight Integer counters. It repeats only the coda and tempiAttesa groups found in
 * ProntoSoccorsoDTO and RepartoDTO, leaving out visita and oss. Accessors are plain pass-throughs,
 * so nothing ties the isPS value to which of the two name fields is filled.
 */
package it.ismart.hellops.rest.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class StrutturaDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are kept as raw Strings, as in the other DTOs, so comparing them as times needs
	 * parsing by the caller.
	 */
	private String apertura;
	private String chiusura;
	/**
	 * A boxed Integer with no lower bound, so null or negative values pass through unchanged.
	 */
	private Integer padiglioni;
	private String citta;
	private String cap;
	private Integer id;
	private Boolean isPS;
	private String nomePS;
	private String nomeReparto;
	private Double longitudine;
	private Double latitudine;
	private String ubicazione;
	/**
	 * Unlike ProntoSoccorsoDTO's Double distanza, this one is BigDecimal, while longitudine and
	 * latitudine here are Double. A value computed from them, such as 2.75, must be converted
	 * first, for example with BigDecimal.valueOf(2.75).
	 */
	private BigDecimal distanza;
	private BigDecimal carico;
	/**
	 * These are eight counters: the coda and tempiAttesa groups, each with Rosso, Giallo, Verde
	 * and Bianco. Any of them may be null, so unboxing one without a check throws
	 * NullPointerException.
	 */
	private Integer codaRosso;
	private Integer codaGiallo;
	private Integer codaVerde;
	private Integer codaBianco;
	private Integer tempiAttesaRosso;
	private Integer tempiAttesaGiallo;
	private Integer tempiAttesaVerde;
	private Integer tempiAttesaBianco;
	
	public String getApertura() {
		return apertura;
	}

	public void setApertura(String apertura) {
		this.apertura = apertura;
	}

	public String getChiusura() {
		return chiusura;
	}

	public void setChiusura(String chiusura) {
		this.chiusura = chiusura;
	}

	public Integer getPadiglioni() {
		return padiglioni;
	}

	public void setPadiglioni(Integer padiglioni) {
		this.padiglioni = padiglioni;
	}

	public String getCitta() {
		return citta;
	}

	public void setCitta(String citta) {
		this.citta = citta;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * As with getIsFull in ProntoSoccorsoDTO, the get prefix on a boxed Boolean yields the bean
	 * property isPS. The value is null, not false, until set.
	 */
	public Boolean getIsPS() {
		return isPS;
	}

	public void setIsPS(Boolean isPS) {
		this.isPS = isPS;
	}

	public String getNomePS() {
		return nomePS;
	}

	public void setNomePS(String nomePS) {
		this.nomePS = nomePS;
	}

	public String getNomeReparto() {
		return nomeReparto;
	}

	public void setNomeReparto(String nomeReparto) {
		this.nomeReparto = nomeReparto;
	}

	public Double getLongitudine() {
		return longitudine;
	}

	public void setLongitudine(Double longitudine) {
		this.longitudine = longitudine;
	}

	public Double getLatitudine() {
		return latitudine;
	}

	public void setLatitudine(Double latitudine) {
		this.latitudine = latitudine;
	}

	public String getUbicazione() {
		return ubicazione;
	}

	public void setUbicazione(String ubicazione) {
		this.ubicazione = ubicazione;
	}

	public BigDecimal getDistanza() {
		return distanza;
	}

	public void setDistanza(BigDecimal distanza) {
		this.distanza = distanza;
	}

	public BigDecimal getCarico() {
		return carico;
	}

	public void setCarico(BigDecimal carico) {
		this.carico = carico;
	}

	public Integer getCodaRosso() {
		return codaRosso;
	}

	public void setCodaRosso(Integer codaRosso) {
		this.codaRosso = codaRosso;
	}

	public Integer getCodaGiallo() {
		return codaGiallo;
	}

	public void setCodaGiallo(Integer codaGiallo) {
		this.codaGiallo = codaGiallo;
	}

	public Integer getCodaVerde() {
		return codaVerde;
	}

	public void setCodaVerde(Integer codaVerde) {
		this.codaVerde = codaVerde;
	}

	public Integer getCodaBianco() {
		return codaBianco;
	}

	public void setCodaBianco(Integer codaBianco) {
		this.codaBianco = codaBianco;
	}

	public Integer getTempiAttesaRosso() {
		return tempiAttesaRosso;
	}

	public void setTempiAttesaRosso(Integer tempiAttesaRosso) {
		this.tempiAttesaRosso = tempiAttesaRosso;
	}

	public Integer getTempiAttesaGiallo() {
		return tempiAttesaGiallo;
	}

	public void setTempiAttesaGiallo(Integer tempiAttesaGiallo) {
		this.tempiAttesaGiallo = tempiAttesaGiallo;
	}

	public Integer getTempiAttesaVerde() {
		return tempiAttesaVerde;
	}

	public void setTempiAttesaVerde(Integer tempiAttesaVerde) {
		this.tempiAttesaVerde = tempiAttesaVerde;
	}

	public Integer getTempiAttesaBianco() {
		return tempiAttesaBianco;
	}

	public void setTempiAttesaBianco(Integer tempiAttesaBianco) {
		this.tempiAttesaBianco = tempiAttesaBianco;
	}
	
	
}
