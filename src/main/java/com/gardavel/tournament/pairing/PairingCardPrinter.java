/*
 * Prints pairing cards for one round. Each non-bye game is drawn as a boxed card showing table,
 * round and both player names, onto page images built in both portrait and landscape. The object
 * is then passed to a PrinterJob as its Printable. printPairingCards has to run before print,
 * because print reads the page lists it fills. print picks the list matching the chosen page
 * orientation and stretches that page's image over the imageable area. Cards follow table-number
 * order and fill each page row by row.
 */
package com.gardavel.tournament.pairing;

import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.data.Round;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PairingCardPrinter implements Printable, ImageObserver {

	/**
	 * Ascending table number, computed by subtraction.
	 */
	private class GameComparator implements Comparator<Game> {

		@Override
		public int compare(Game arg0, Game arg1) {
			return arg0.getTableNumber() - arg1.getTableNumber();
		}
		
	}
	
	private ArrayList<Image> landscapePages, portraitPages;
	private ArrayList<Game> gameList;
	private int roundNumber;
	/**
	 * The 50-unit margins on both sides are why 100 is subtracted from each edge size in the card
	 * layout.
	 */
	private final int PORTRAIT_X_MARGIN=50;
	private final int PORTRAIT_Y_MARGIN=50;
	private final int PORTRAIT_X_SPACING=10;
	private final int PORTRAIT_Y_SPACING=10;
	private final int LANDSCAPE_X_MARGIN=50;
	private final int LANDSCAPE_Y_MARGIN=50;
	private final int LANDSCAPE_X_SPACING=10;
	private final int LANDSCAPE_Y_SPACING=10;
	/**
	 * Long and short edge of each page image in pixels; these set both the image size and the card
	 * layout.
	 */
	private final int LONG_EDGE_SIZE=792;
	private final int SHORT_EDGE_SIZE=612;
	
	
	/**
	 * Only the round number and the games are kept, so later changes to the round's game list do
	 * not reach this printer.
	 */
	public PairingCardPrinter(Round roundToPrint) {
		roundNumber = roundToPrint.getRoundNumber();
		
		// Copy the games from the round out, this way we don't have to deal with the bye game
		gameList = new ArrayList<Game>();
		for(Game g : roundToPrint.getGameList())
			if(!g.isBye())
				gameList.add(g);
			
		// Sorted so the cards come out in table order.
		Collections.sort(gameList, new GameComparator());
	}
	
	public void printPairingCards(int cardsWide, int cardsTall) {
		
		// Reset on every call, before the size checks, so a rejected call leaves empty lists and a
		// second call does not reuse older pages.
		landscapePages = new ArrayList<Image>();
		portraitPages = new ArrayList<Image>();
		
		// Sanity Check X
		if(cardsWide<=0)
			return;

		// Sanity Check Y
		if(cardsTall<=0)
			return;
		
		// For 2 wide by 3 tall in portrait: width (612-100-10)/2 = 251 and height (792-100-20)/3 =
		// 224. Integer division drops any remainder.
		int cardsPerPage = cardsTall * cardsWide;
		int gameCount = gameList.size();
		int rectWidthPortrait = (SHORT_EDGE_SIZE-100) - PORTRAIT_X_SPACING*(cardsWide-1);
		rectWidthPortrait /= cardsWide;
		int rectHeightPortrait = (LONG_EDGE_SIZE-100) - PORTRAIT_Y_SPACING*(cardsTall-1);
		rectHeightPortrait /= cardsTall;
		int rectWidthLandscape = (LONG_EDGE_SIZE-100) - LANDSCAPE_X_SPACING*(cardsWide-1);
		rectWidthLandscape /= cardsWide;
		int rectHeightLandscape = (SHORT_EDGE_SIZE-100) - LANDSCAPE_Y_SPACING*(cardsTall-1);
		rectHeightLandscape /= cardsTall;
		// Rounds up: 7 games at 6 per page give 1 with remainder 1, so 2 pages. With no games
		// there are 0 pages.
		int pageCount = gameCount/cardsPerPage;
		if(gameCount%cardsPerPage>0)
			pageCount++;
		
		for(int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			// A new image of this type starts black, so the fillRect calls below paint the white
			// page; setBackground alone does not.
			BufferedImage imageTempPortrait = new BufferedImage(SHORT_EDGE_SIZE,LONG_EDGE_SIZE,BufferedImage.TYPE_INT_BGR);
			BufferedImage imageTempLandscape = new BufferedImage(LONG_EDGE_SIZE,SHORT_EDGE_SIZE,BufferedImage.TYPE_INT_BGR);
			Graphics2D drawTempPortrait = imageTempPortrait.createGraphics();
			Graphics2D drawTempLandscape = imageTempLandscape.createGraphics();
			drawTempPortrait.setBackground(Color.WHITE);
			drawTempLandscape.setBackground(Color.WHITE);
			drawTempPortrait.setColor(Color.WHITE);
			drawTempLandscape.setColor(Color.WHITE);
			drawTempPortrait.fillRect(0,0,SHORT_EDGE_SIZE,LONG_EDGE_SIZE);
			drawTempLandscape.fillRect(0,0,LONG_EDGE_SIZE,SHORT_EDGE_SIZE);
			drawTempPortrait.setColor(Color.BLACK);
			drawTempLandscape.setColor(Color.BLACK);
			// Read before any font change and used both for the header baseline and to restore the
			// font for each card.
			int fontSize = drawTempPortrait.getFont().getSize();
			for(int recty = 0; recty < cardsTall; recty++)
				for(int rectx = 0; rectx < cardsWide; rectx++) {
					// Slot index is page times cards per page, plus row times width, plus column.
					// With 2 wide and 3 tall, page 1, row 2, column 1 is 6+4+1 = 11.
					int gameIndex = pageIndex*cardsWide*cardsTall + rectx + recty*cardsWide;
					// Reset to the default font size, the player names switch to a larger one
					drawTempPortrait.setFont(new Font("Default",Font.PLAIN,fontSize));
					drawTempLandscape.setFont(new Font("Default",Font.PLAIN,fontSize));
					// On the last page, slots past the final game stay blank.
					if(gameIndex < gameList.size()) {
						// Names come from toString of the first two stat entries' players.
						String playerA = gameList.get(gameIndex).getPlayerGameStatsList().get(0).getPlayer().toString();
						String playerB = gameList.get(gameIndex).getPlayerGameStatsList().get(1).getPlayer().toString();
						int x = PORTRAIT_X_MARGIN;
						x += rectx * (PORTRAIT_X_SPACING+rectWidthPortrait);
						int y = PORTRAIT_Y_MARGIN;
						y += recty * (PORTRAIT_Y_SPACING+rectHeightPortrait);
						drawTempPortrait.drawRect(x,y,rectWidthPortrait, rectHeightPortrait);
						// The header baseline sits one font size below the top edge so the text
						// falls inside the box; "vs" is centred by subtracting half its measured
						// width.
						drawTempPortrait.drawString("Table : " + gameList.get(gameIndex).getTableNumber() + "   Round : " + roundNumber, x+3, y + fontSize);
						drawTempPortrait.drawString("vs", x+rectWidthPortrait/2-drawTempPortrait.getFontMetrics().stringWidth("vs")/2, y + rectHeightPortrait/2);
						// Switched to 24 point before the names are measured, so the centring uses
						// the larger font's widths.
						drawTempPortrait.setFont(new Font("Default",Font.PLAIN,24));
						drawTempPortrait.drawString(playerA, x+rectWidthPortrait/2-drawTempPortrait.getFontMetrics().stringWidth(playerA)/2, y+rectHeightPortrait/4);
						drawTempPortrait.drawString(playerB, x+rectWidthPortrait/2-drawTempPortrait.getFontMetrics().stringWidth(playerB)/2, y+3*rectHeightPortrait/4);
	
						// Draw the same card on the landscape page
						x = LANDSCAPE_X_MARGIN;
						x += rectx * (LANDSCAPE_X_SPACING+rectWidthLandscape);
						y = LANDSCAPE_Y_MARGIN;
						y += recty * (LANDSCAPE_Y_SPACING+rectHeightLandscape);
						drawTempLandscape.drawRect(x,y,rectWidthLandscape, rectHeightLandscape);
						drawTempLandscape.drawString("Table : " + gameList.get(gameIndex).getTableNumber() + "   Round : " + roundNumber, x+3, y + fontSize);
						drawTempLandscape.drawString("vs", x+rectWidthLandscape/2-drawTempLandscape.getFontMetrics().stringWidth("vs")/2, y + rectHeightLandscape/2);
						drawTempLandscape.setFont(new Font("Default",Font.PLAIN,24));
						drawTempLandscape.drawString(playerA, x+rectWidthLandscape/2-drawTempLandscape.getFontMetrics().stringWidth(playerA)/2, y+rectHeightLandscape/4);
						drawTempLandscape.drawString(playerB, x+rectWidthLandscape/2-drawTempLandscape.getFontMetrics().stringWidth(playerB)/2, y+3*rectHeightLandscape/4);
					}
				}
			portraitPages.add(imageTempPortrait);
			landscapePages.add(imageTempLandscape);
		}
		// Nothing prints if the dialog is cancelled; a print failure is only written to the error
		// stream.
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		if(job.printDialog()) {
			try { 
				job.print();
			} catch(PrinterException pe) {
				pe.printStackTrace();
			}
		}
	}
	
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int page)
			throws PrinterException {
		ArrayList<Image> pairingPages = null;
		// An orientation that is neither landscape nor portrait leaves the list null and returns
		// NO_SUCH_PAGE.
		if(pageFormat.getOrientation() == PageFormat.LANDSCAPE)
			pairingPages=landscapePages;
		else if(pageFormat.getOrientation() == PageFormat.PORTRAIT)
			pairingPages = portraitPages;
		
		if(pairingPages == null)
			return Printable.NO_SUCH_PAGE;
		
		// page is zero-based; returning NO_SUCH_PAGE past the last image ends the job.
		if(pairingPages.size() <= page)
			return Printable.NO_SUCH_PAGE;
		
		Graphics2D graphTemp = (Graphics2D)graphics;
		graphTemp.setBackground(Color.WHITE);
		graphTemp.setColor(Color.BLACK);
		
		// The image is stretched to the imageable width and height, so its proportions are kept
		// only when that area has the same aspect ratio.
		graphTemp.drawImage(pairingPages.get(page), 0, 0, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight(), this);
		
		return Printable.PAGE_EXISTS;
	}

	
	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		// Returning false tells AWT no further updates to the image are wanted.
		return false;
	}

}
