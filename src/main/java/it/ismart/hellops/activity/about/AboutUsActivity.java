/*
 * Fills the about screen's fixed text: privacy, terms of use, warnings, a suggestions line, a
 * company description and a contact block. Each block is a title view and a body view from the
 * activity_about_us layout. All text is set in code, in Italian, with no input, state or calls to
 * the rest of the app beyond the shared back-toolbar helper.
 */
package it.ismart.hellops.activity.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.ismart.hellops.R;
import it.ismart.hellops.helper.Helper;

public class AboutUsActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about_us);
            // Called after setContentView, so the layout is already in place when the helper runs.
            Helper.addBackToolbarToActivity(this); 
            
            // The content root holds every view looked up below. A missing id in the layout gives
            // a null view and a NullPointerException on the following setText.
            View view = getWindow().getDecorView().findViewById(android.R.id.content);

            // Each section follows the same pattern: the title view gets a short heading and the
            // matching body view gets the paragraph. The tv variable is reused for every view.
            TextView tv = (TextView)view.findViewById(R.id.titDatiPers);
            tv.setText("Trattamento dati personali");
            tv = (TextView)view.findViewById(R.id.textDatiPers);
            // The leading and trailing newlines put a blank line between each body and the
            // headings around it.
            tv.setText("\nL'utilizzo dell'applicazione HelloPS, tramite dispositivo mobile non comporta acquisizione e trattamento dei dati personali. Tuttavia, HelloPS utilizza il sistema di geolocalizzazione di Google maps.\n\nIn merito alle condizioni di utilizzo dei servizi Google e al conseguente trattamento dei dati, invitiamo a consultare le pagine corrispondenti alla policy privacy e termini d'uso di Google App.\n");

            tv = (TextView)view.findViewById(R.id.titCond);
            tv.setText("Condizioni d'uso");
            tv = (TextView)view.findViewById(R.id.textCond);
            tv.setText("\nHelloPS \ufffd una applicazione di propriet\ufffd Acme s.r.l.  concepita per dispositivi Android e iOS, per fornire informazioni su strutture e servizi sanitari quali Pronto Soccorso, farmacie, presidi medici, guardie mediche turistiche, gestiti ed erogati da ASL e Regioni, localizzati sul territorio e visualizzabili attraverso la mappa geografica di Google. \n\nHelloPS in sinergia con l'uso di Open Data disponibili (rilasciati dagli enti pubblici) quali informazioni sul numero di utenti in coda presso le strutture sanitarie,  dati sul traffico, condizioni meteorologiche, eventi straordinari, geolocalizzazione live dell'utente ecc. rilascia anche degli indicatori probabilistici per ogni singolo presidio.\n");

            tv = (TextView)view.findViewById(R.id.titAvv);
            tv.setText("Avvertenze");
            tv = (TextView)view.findViewById(R.id.textAvv);
            // The numbered warnings are one string built by concatenation. Each item starts with
            // spaces and its number and ends with a newline, so the view shows them as an indented
            // list.
            tv.setText(
            		"\n" +
            	    "    1.    L'applicazione HelloPS, ha funzione meramente informativa e orientativa; in alcuno caso, dunque deve essere confusa con un presidio sanitario o d'emergenza.\n" +
            	    "    2.    Le informazioni sui punti d'interesse selezionati (pronto soccorso, farmacie, distributori, ospedali) sono censite su fonti ufficiali pubbliche e database pubblicati secondo le policy degli open data da Enti Pubblici e organizzazioni di settore (D- Lgs n. 82/2005, Codice dell'Amministrazione Digitale). \n" +
            	    "    3.    In virt\ufffd di ci\ufffd, alcune informazioni, come quelle su i tempi di attesa e gli utenti in coda alle strutture, per loro stessa natura sono variabili e pertanto possono non essere aggiornate in tempo reale. HelloPS tuttavia mostrer\ufffd l'orario dell'ultimo aggiornamento messo a disposizione dalle fonti ufficiali pubbliche. \n" +
            	    "    4.    HelloPS non \ufffd in grado di garantire o assumersi responsabilit\ufffd sulla validit\ufffd e all'affidabilit\ufffd nel tempo dei dati e delle informazioni visualizzate, in quanto non proprietaria delle suddette informazioni.\n" );

            tv = (TextView)view.findViewById(R.id.titAbout);
            tv.setText("About us");
            // The view with the title id holds the suggestions contact line, while the description
            // paragraph goes into textSuggest below.
            tv = (TextView)view.findViewById(R.id.titSuggest);
            tv.setText("\nPer suggerimenti o segnalazioni su HelloPS: info@helpdesk.example\n");
            tv = (TextView)view.findViewById(R.id.textSuggest);
            tv.setText(
            			"Acme s.r.l. \ufffd una software house fortemente orientata all'innovazione, il suo core business \ufffd lo sviluppo completo  di piattaforme web di business intelligence e gestione di processi come AcmeQ\ufffd. \nL'ultima innovativa sfida \ufffd coniugare lo sviluppo delle app mobile (Android e iOS) con il territorio dei Big Data in cloud. \nPer esigenze o progetti: info@acme.example. \n"
           		);
            // The contact block is plain multi-line text. Nothing in it is made clickable here.
            tv = (TextView)view.findViewById(R.id.textSuggest2);
            tv.setText("Via Esempio 1, 00100 Roma\nwww.acme.example\nemail: info@acme.example\n+39 06 0000000\n");

        }

}
