/*
 * Holds a flat record of Strings, two Doubles (longitudine and latitudine), a java.util.Date, two
 * numeric values and sixteen Integer counters, plus a collection of RepartoDTO elements that carry
 * counters of the same shape. Each field sits behind a getter and setter that store and return it
 * unchanged, so nothing is checked, derived or defaulted here. Because the class is Serializable,
 * the nested RepartoDTO elements and the runtime collection must be serializable too. The sixteen
 * counters form four prefixes (coda, visita, oss, tempiAttesa), each split by the suffixes Rosso,
 * Giallo, Verde and Bianco.
 */
package it.ismart.hellops.rest.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

/**
 * Oggetto Pronto Soccorso
 * 
 */

public class ProntoSoccorsoDTO implements Serializable {

	/**
	 * Fixed at 1, so Java serialization does not reject streams written before a field change. A
	 * field added later comes back null, extra fields in the stream are dropped, and only
	 * incompatible type changes fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Apertura and chiusura are raw Strings, so no time format is parsed or enforced when they are
	 * set.
	 */
	private String apertura;
	private String chiusura;
	private String citta;
	private String cap;
	private Boolean isFull;
	private Integer id;
	private Double longitudine;
	private Double latitudine;
	private String nome;
	private String ubicazione;
	private String telefono;
	/**
	 * java.util.Date is mutable, and the getter and setter share one instance, so changing a
	 * returned Date changes this object too.
	 */
	private Date ultimoAggiornamento;
	private String fonte;
	/**
	 * This field is a Double here but a BigDecimal in StrutturaDTO. Copying 1.5 across therefore
	 * needs an explicit conversion such as BigDecimal.valueOf(1.5).
	 */
	private Double distanza;
	/**
	 * BigDecimal equals also compares scale, so 1.0 and 1.00 are not equal even though compareTo
	 * returns 0.
	 */
	private BigDecimal carico;
	private String sito;
	private String medico;
	private String commenti;
	
	private String note;
	
	/**
	 * Holds whatever collection the setter received. getReparti returns that same reference, so
	 * callers can change the nested elements in place; it stays null until set.
	 */
	private Collection<RepartoDTO> reparti;
	
	/**
	 * These counters may each be null on their own. Code that sums a group must check every member
	 * before unboxing. For example, with codaRosso 2 and codaGiallo null, the expression codaRosso
	 * + codaGiallo throws NullPointerException.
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

	/**
	 * The get prefix on a boxed Boolean makes JavaBeans introspection report a property named
	 * isFull. Renaming this method changes that name for any accessor-driven mapping, and the
	 * value is null rather than false until set.
	 */
	public Boolean getIsFull() {
		return isFull;
	}

	public void setIsFull(Boolean isFull) {
		this.isFull = isFull;
	}

	/**
	 * A boxed Integer with no default, so a new instance reports null until setId is called.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public Date getUltimoAggiornamento() {
		return ultimoAggiornamento;
	}

	public void setUltimoAggiornamento(Date ultimoAggiornamento) {
		this.ultimoAggiornamento = ultimoAggiornamento;
	}

	public String getFonte() {
		return fonte;
	}

	public void setFonte(String fonte) {
		this.fonte = fonte;
	}

	public Double getDistanza() {
		return distanza;
	}

	public void setDistanza(Double distanza) {
		this.distanza = distanza;
	}

	public BigDecimal getCarico() {
		return carico;
	}

	public void setCarico(BigDecimal carico) {
		this.carico = carico;
	}

	public Collection<RepartoDTO> getReparti() {
		return reparti;
	}

	/**
	 * There is no copy and no null check. Passing null clears the list, and passing an
	 * unmodifiable collection makes later mutation through getReparti throw
	 * UnsupportedOperationException.
	 */
	public void setReparti(Collection<RepartoDTO> reparti) {
		this.reparti = reparti;
	}

	public String getSito() {
		return sito;
	}

	public void setSito(String sito) {
		this.sito = sito;
	}

	public String getMedico() {
		return medico;
	}

	public void setMedico(String medico) {
		this.medico = medico;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCommenti() {
		return commenti;
	}

	public void setCommenti(String commenti) {
		this.commenti = commenti;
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
