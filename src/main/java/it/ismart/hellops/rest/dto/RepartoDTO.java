/*
 * Holds one record of the element type used in ProntoSoccorsoDTO's reparti collection. It has two
 * String time values, a padiglioni count, an id, a nome, a BigDecimal carico and the same sixteen
 * Integer counters as ProntoSoccorsoDTO. Accessors store and return fields unchanged with no
 * validation or computed totals. Nothing here folds these counters into the parent's matching
 * fields, so the two sets can disagree.
 */
package it.ismart.hellops.rest.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class RepartoDTO implements Serializable {

	/**
	 * Instances are serialized inside ProntoSoccorsoDTO through reparti, so a field change here
	 * also alters that class's serialized form. The fixed UID keeps such mismatches from being
	 * reported.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These stay as raw Strings with no parsing, so whatever the caller sets, null included, is
	 * returned as given.
	 */
	private String apertura;
	private String chiusura;
	/**
	 * Padiglioni is the only Integer here outside the sixteen prefixed counters. StrutturaDTO has
	 * a matching field, but ProntoSoccorsoDTO does not.
	 */
	private Integer padiglioni;
	private Integer id;
	private String nome;
	/**
	 * BigDecimal keeps the caller's scale; no rounding happens on set or get.
	 */
	private BigDecimal carico;
	/**
	 * These use the same four prefixes and four suffixes as ProntoSoccorsoDTO and are all null by
	 * default. Nothing keeps them non-negative or consistent with the parent's values.
	 */
	private Integer codaRosso;
	private Integer codaGiallo;
	private Integer codaVerde;
	private Integer codaBianco;
	private Integer visitaRosso;
	private Integer visitaGiallo;
	private Integer visitaVerde;
	private Integer visitaBianco;
	private Integer ossRosso;
	private Integer ossGiallo;
	private Integer ossVerde;
	private Integer ossBianco;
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

	public Integer getPadiglioni() {
		return padiglioni;
	}

	public void setPadiglioni(Integer padiglioni) {
		this.padiglioni = padiglioni;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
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

	public Integer getVisitaRosso() {
		return visitaRosso;
	}

	public void setVisitaRosso(Integer visitaRosso) {
		this.visitaRosso = visitaRosso;
	}

	public Integer getVisitaGiallo() {
		return visitaGiallo;
	}

	public void setVisitaGiallo(Integer visitaGiallo) {
		this.visitaGiallo = visitaGiallo;
	}

	public Integer getVisitaVerde() {
		return visitaVerde;
	}

	public void setVisitaVerde(Integer visitaVerde) {
		this.visitaVerde = visitaVerde;
	}

	public Integer getVisitaBianco() {
		return visitaBianco;
	}

	public void setVisitaBianco(Integer visitaBianco) {
		this.visitaBianco = visitaBianco;
	}

	public Integer getOssRosso() {
		return ossRosso;
	}

	public void setOssRosso(Integer ossRosso) {
		this.ossRosso = ossRosso;
	}

	public Integer getOssGiallo() {
		return ossGiallo;
	}

	public void setOssGiallo(Integer ossGiallo) {
		this.ossGiallo = ossGiallo;
	}

	public Integer getOssVerde() {
		return ossVerde;
	}

	public void setOssVerde(Integer ossVerde) {
		this.ossVerde = ossVerde;
	}

	public Integer getOssBianco() {
		return ossBianco;
	}

	public void setOssBianco(Integer ossBianco) {
		this.ossBianco = ossBianco;
	}
	
	
}
