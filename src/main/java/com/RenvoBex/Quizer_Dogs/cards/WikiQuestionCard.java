/*
 * Builds one quiz page for a single picture index: it loads and resizes the bordered photo, looks
 * up the answer text and a Wikipedia link string for that index, and draws three distinct wrong
 * indices. In the challenge variant the correct text and the three wrong texts go onto four
 * SoundPlayer buttons, with the correct one in a random slot. Any other variant shows the answer
 * text and a Wikipedia label and counts as finished from the start. After construction, update
 * forwards frame time to the buttons. onCommand receives item IDs, reports right or wrong answers
 * to the session reached through mainActivity, and opens the link. getNext asks that same session
 * for the card after this index.
 */
package com.RenvoBex.Quizer_Dogs.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;

import app.base.ScreenScaler;

import com.RenvoBex.Quizer_Dogs.A_Quizer;
import com.RenvoBex.Quizer_Dogs.R;
import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.quiz.Page;
import com.RenvoBex.Quizer_Dogs.quiz.QuizSession;
import com.RenvoBex.Quizer_Dogs.sound.SoundPlayer;

import app.bitmap.BitmapLoader;
import app.bitmap.ScaledTextPaint;

import geom.RandomUtil;

import ui.View2D;
import ui.list.ImageItem;
import ui.list.Label;
import ui.list.WrappedText;

/**
 * Ekran pytania o rase: zdjecie z odpowiedzia i linkiem do Wikipedii
 * albo (wariant 2) cztery odpowiedzi do wyboru.
 */ 
public final class WikiQuestionCard extends Page {
	/**
	 * Static and shared by all cards. It must be assigned before the challenge variant builds its
	 * buttons, since it is passed to every SoundPlayer. It must also be set before getNext or onCommand
	 * run, since both dereference it.
	 */
	public static A_Quizer mainActivity;
	
	/**
	 * One Paint instance, held in a static field, is handed to every ImageItem this class creates,
	 * on every card.
	 */
	private static Paint paint = new Paint(); 	//std paint for images
	
	// numer obrazka, string poprawnej odpowiedzi, string żądany (wikipedia)
	private int pageIndex, variant;
	/**
	 * pageIndex selects the photo, the answer text and the link, and is passed to nextCard in
	 * getNext. variant picks between the answer-only layout and the four-button challenge layout,
	 * in both the constructor and update.
	 */
	private int correctIndex;
	/**
	 * correctAnswer is the card text for pageIndex. wikiUrl is the resource string chosen by the
	 * long switch and opened by command 59.
	 */
	private String correctAnswer, wikiUrl;
	/**
	 * After the constructor runs, image holds either the bordered bitmap or its rescaled copy. The
	 * rescale path recycles the old bitmap, so only this field points to a live bitmap.
	 */
	private Bitmap image;
	/**
	 * Both values are taken before any rescaling, so the centring and the plaster positions use
	 * the unscaled width.
	 */
	private int imageWidth, imageX;
	/**
	 * Slot i of answerButtons shows answer A, B, C or D for i equal to 0, 1, 2 or 3. That order is
	 * what lets onCommand index the array with cmdID minus 50 or 54.
	 */
	private SoundPlayer[] answerButtons;
	/**
	 * The four option texts in button order. Exactly one of them equals correctAnswer, in the slot
	 * given by correctIndex.
	 */
	private String answerA, answerB, answerC, answerD;
	/**
	 * Returned by isModal. It is set in the constructor for the answer-only variant, and in
	 * onCommand when a correct answer is chosen.
	 */
	private boolean finished = false;
	
	/**
	 * maxIndex bounds the range of random wrong-answer indices, and pageIndex_ is excluded from
	 * that range. The constructor touches static state: QuizView's shared paints and, in the
	 * challenge variant, mainActivity.
	 */
	public WikiQuestionCard(View2D displayView, int variant_, int pageIndex_, int maxIndex) {
		super(displayView);
		pageIndex = pageIndex_;
		variant = variant_;
		
		// CardAssets maps the index to a drawable id and builds the bordered bitmap, using the
		// view's context to get resources.
		image = CardAssets.createBorderedBitmap(displayView.getContext(), CardAssets.getDrawableId(pageIndex_));
		imageWidth = image.getWidth();
		// Centres the image in a 420-unit-wide area by halving the spare width. For example, an
		// image 300 wide gives (420 - 300) >> 1 = 60.
		imageX = (420 - imageWidth) >> 1;

		// skalujemy jak potrzeba
		// Width and height each pass through ScreenScaler with factor 3. The bitmap is rebuilt
		// if either result differs from the current size.
		int newWidth = (int) ScreenScaler.scale(image.getWidth(), 3);
		// The height goes through unscale while the width goes through scale, so the two sides are
		// not necessarily changed by the same factor.
		int newHeight = (int) ScreenScaler.unscale(image.getHeight(), 3);

		// A new bitmap is made, and the source recycled, only when the size actually changes.
		if (newWidth != image.getWidth() || newHeight != image.getHeight()) {
			// The final argument asks for filtering when scaling. The source must stay valid until
			// this call returns, which is why recycle comes after it.
			Bitmap scaled = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
			// Frees the old bitmap at once. After this line only the scaled copy may be used, and
			// the assignment on the next line makes sure of that.
			image.recycle();
			image = scaled;
			System.gc();
		}
		
		// wypelniamy opisy zdjec
		correctAnswer = CardAssets.getCardText(displayView.getContext(), pageIndex_);
		
		// The same context supplies the link strings below and the plaster bitmaps further down.
		Context ctx = displayView.getContext();
		// Maps pageIndex_ to the resource wiki_en_(pageIndex_ + 1) for indices 1 to 335. Index 0
		// reaches wiki_en_1 only through default, and so does any index outside 0 to 335. For
		// example, pageIndex_ 7 gives wiki_en_8, while 400 gives wiki_en_1. A new picture index
		// needs its own case here, or it silently shares the first link.
		switch(pageIndex_) {
			default: wikiUrl = ctx.getString(R.string.wiki_en_1); break;
			case 1: wikiUrl = ctx.getString(R.string.wiki_en_2); break;
			case 2: wikiUrl = ctx.getString(R.string.wiki_en_3); break;
			case 3: wikiUrl = ctx.getString(R.string.wiki_en_4); break;
			case 4: wikiUrl = ctx.getString(R.string.wiki_en_5); break;
			case 5: wikiUrl = ctx.getString(R.string.wiki_en_6); break;
			case 6: wikiUrl = ctx.getString(R.string.wiki_en_7); break;
			case 7: wikiUrl = ctx.getString(R.string.wiki_en_8); break;
			case 8: wikiUrl = ctx.getString(R.string.wiki_en_9); break;
			case 9: wikiUrl = ctx.getString(R.string.wiki_en_10); break;
			case 10: wikiUrl = ctx.getString(R.string.wiki_en_11); break;
			case 11: wikiUrl = ctx.getString(R.string.wiki_en_12); break;
			case 12: wikiUrl = ctx.getString(R.string.wiki_en_13); break;
			case 13: wikiUrl = ctx.getString(R.string.wiki_en_14); break;
			case 14: wikiUrl = ctx.getString(R.string.wiki_en_15); break;
			case 15: wikiUrl = ctx.getString(R.string.wiki_en_16); break;
			case 16: wikiUrl = ctx.getString(R.string.wiki_en_17); break;
			case 17: wikiUrl = ctx.getString(R.string.wiki_en_18); break;
			case 18: wikiUrl = ctx.getString(R.string.wiki_en_19); break;
			case 19: wikiUrl = ctx.getString(R.string.wiki_en_20); break;
			case 20: wikiUrl = ctx.getString(R.string.wiki_en_21); break;
			case 21: wikiUrl = ctx.getString(R.string.wiki_en_22); break;
			case 22: wikiUrl = ctx.getString(R.string.wiki_en_23); break;
			case 23: wikiUrl = ctx.getString(R.string.wiki_en_24); break;
			case 24: wikiUrl = ctx.getString(R.string.wiki_en_25); break;
			case 25: wikiUrl = ctx.getString(R.string.wiki_en_26); break;
			case 26: wikiUrl = ctx.getString(R.string.wiki_en_27); break;
			case 27: wikiUrl = ctx.getString(R.string.wiki_en_28); break;
			case 28: wikiUrl = ctx.getString(R.string.wiki_en_29); break;
			case 29: wikiUrl = ctx.getString(R.string.wiki_en_30); break;
			case 30: wikiUrl = ctx.getString(R.string.wiki_en_31); break;
			case 31: wikiUrl = ctx.getString(R.string.wiki_en_32); break;
			case 32: wikiUrl = ctx.getString(R.string.wiki_en_33); break;
			case 33: wikiUrl = ctx.getString(R.string.wiki_en_34); break;
			case 34: wikiUrl = ctx.getString(R.string.wiki_en_35); break;
			case 35: wikiUrl = ctx.getString(R.string.wiki_en_36); break;
			case 36: wikiUrl = ctx.getString(R.string.wiki_en_37); break;
			case 37: wikiUrl = ctx.getString(R.string.wiki_en_38); break;
			case 38: wikiUrl = ctx.getString(R.string.wiki_en_39); break;
			case 39: wikiUrl = ctx.getString(R.string.wiki_en_40); break;
			case 40: wikiUrl = ctx.getString(R.string.wiki_en_41); break;
			case 41: wikiUrl = ctx.getString(R.string.wiki_en_42); break;
			case 42: wikiUrl = ctx.getString(R.string.wiki_en_43); break;
			case 43: wikiUrl = ctx.getString(R.string.wiki_en_44); break;
			case 44: wikiUrl = ctx.getString(R.string.wiki_en_45); break;
			case 45: wikiUrl = ctx.getString(R.string.wiki_en_46); break;
			case 46: wikiUrl = ctx.getString(R.string.wiki_en_47); break;
			case 47: wikiUrl = ctx.getString(R.string.wiki_en_48); break;
			case 48: wikiUrl = ctx.getString(R.string.wiki_en_49); break;
			case 49: wikiUrl = ctx.getString(R.string.wiki_en_50); break;

			case 50: wikiUrl = ctx.getString(R.string.wiki_en_51); break;
			case 51: wikiUrl = ctx.getString(R.string.wiki_en_52); break;
			case 52: wikiUrl = ctx.getString(R.string.wiki_en_53); break;
			case 53: wikiUrl = ctx.getString(R.string.wiki_en_54); break;
			case 54: wikiUrl = ctx.getString(R.string.wiki_en_55); break;
			case 55: wikiUrl = ctx.getString(R.string.wiki_en_56); break;
			case 56: wikiUrl = ctx.getString(R.string.wiki_en_57); break;
			case 57: wikiUrl = ctx.getString(R.string.wiki_en_58); break;
			case 58: wikiUrl = ctx.getString(R.string.wiki_en_59); break;
			case 59: wikiUrl = ctx.getString(R.string.wiki_en_60); break;

			case 60: wikiUrl = ctx.getString(R.string.wiki_en_61); break;
			case 61: wikiUrl = ctx.getString(R.string.wiki_en_62); break;
			case 62: wikiUrl = ctx.getString(R.string.wiki_en_63); break;
			case 63: wikiUrl = ctx.getString(R.string.wiki_en_64); break;
			case 64: wikiUrl = ctx.getString(R.string.wiki_en_65); break;
			case 65: wikiUrl = ctx.getString(R.string.wiki_en_66); break;
			case 66: wikiUrl = ctx.getString(R.string.wiki_en_67); break;
			case 67: wikiUrl = ctx.getString(R.string.wiki_en_68); break;
			case 68: wikiUrl = ctx.getString(R.string.wiki_en_69); break;
			case 69: wikiUrl = ctx.getString(R.string.wiki_en_70); break;

			case 70: wikiUrl = ctx.getString(R.string.wiki_en_71); break;
			case 71: wikiUrl = ctx.getString(R.string.wiki_en_72); break;
			case 72: wikiUrl = ctx.getString(R.string.wiki_en_73); break;
			case 73: wikiUrl = ctx.getString(R.string.wiki_en_74); break;
			case 74: wikiUrl = ctx.getString(R.string.wiki_en_75); break;
			case 75: wikiUrl = ctx.getString(R.string.wiki_en_76); break;
			case 76: wikiUrl = ctx.getString(R.string.wiki_en_77); break;
			case 77: wikiUrl = ctx.getString(R.string.wiki_en_78); break;
			case 78: wikiUrl = ctx.getString(R.string.wiki_en_79); break;
			case 79: wikiUrl = ctx.getString(R.string.wiki_en_80); break;

			case 80: wikiUrl = ctx.getString(R.string.wiki_en_81); break;
			case 81: wikiUrl = ctx.getString(R.string.wiki_en_82); break;
			case 82: wikiUrl = ctx.getString(R.string.wiki_en_83); break;
			case 83: wikiUrl = ctx.getString(R.string.wiki_en_84); break;
			case 84: wikiUrl = ctx.getString(R.string.wiki_en_85); break;
			case 85: wikiUrl = ctx.getString(R.string.wiki_en_86); break;
			case 86: wikiUrl = ctx.getString(R.string.wiki_en_87); break;
			case 87: wikiUrl = ctx.getString(R.string.wiki_en_88); break;
			case 88: wikiUrl = ctx.getString(R.string.wiki_en_89); break;
			case 89: wikiUrl = ctx.getString(R.string.wiki_en_90); break;

			case 90: wikiUrl = ctx.getString(R.string.wiki_en_91); break;
			case 91: wikiUrl = ctx.getString(R.string.wiki_en_92); break;
			case 92: wikiUrl = ctx.getString(R.string.wiki_en_93); break;
			case 93: wikiUrl = ctx.getString(R.string.wiki_en_94); break;
			case 94: wikiUrl = ctx.getString(R.string.wiki_en_95); break;
			case 95: wikiUrl = ctx.getString(R.string.wiki_en_96); break;
			case 96: wikiUrl = ctx.getString(R.string.wiki_en_97); break;
			case 97: wikiUrl = ctx.getString(R.string.wiki_en_98); break;
			case 98: wikiUrl = ctx.getString(R.string.wiki_en_99); break;
			case 99: wikiUrl = ctx.getString(R.string.wiki_en_100); break;

			case 100: wikiUrl = ctx.getString(R.string.wiki_en_101); break;
			case 101: wikiUrl = ctx.getString(R.string.wiki_en_102); break;
			case 102: wikiUrl = ctx.getString(R.string.wiki_en_103); break;
			case 103: wikiUrl = ctx.getString(R.string.wiki_en_104); break;
			case 104: wikiUrl = ctx.getString(R.string.wiki_en_105); break;
			case 105: wikiUrl = ctx.getString(R.string.wiki_en_106); break;
			case 106: wikiUrl = ctx.getString(R.string.wiki_en_107); break;
			case 107: wikiUrl = ctx.getString(R.string.wiki_en_108); break;
			case 108: wikiUrl = ctx.getString(R.string.wiki_en_109); break;
			case 109: wikiUrl = ctx.getString(R.string.wiki_en_110); break;

			case 110: wikiUrl = ctx.getString(R.string.wiki_en_111); break;
			case 111: wikiUrl = ctx.getString(R.string.wiki_en_112); break;
			case 112: wikiUrl = ctx.getString(R.string.wiki_en_113); break;
			case 113: wikiUrl = ctx.getString(R.string.wiki_en_114); break;
			case 114: wikiUrl = ctx.getString(R.string.wiki_en_115); break;
			case 115: wikiUrl = ctx.getString(R.string.wiki_en_116); break;
			case 116: wikiUrl = ctx.getString(R.string.wiki_en_117); break;
			case 117: wikiUrl = ctx.getString(R.string.wiki_en_118); break;
			case 118: wikiUrl = ctx.getString(R.string.wiki_en_119); break;
			case 119: wikiUrl = ctx.getString(R.string.wiki_en_120); break;

			case 120: wikiUrl = ctx.getString(R.string.wiki_en_121); break;
			case 121: wikiUrl = ctx.getString(R.string.wiki_en_122); break;
			case 122: wikiUrl = ctx.getString(R.string.wiki_en_123); break;
			case 123: wikiUrl = ctx.getString(R.string.wiki_en_124); break;
			case 124: wikiUrl = ctx.getString(R.string.wiki_en_125); break;
			case 125: wikiUrl = ctx.getString(R.string.wiki_en_126); break;
			case 126: wikiUrl = ctx.getString(R.string.wiki_en_127); break;
			case 127: wikiUrl = ctx.getString(R.string.wiki_en_128); break;
			case 128: wikiUrl = ctx.getString(R.string.wiki_en_129); break;
			case 129: wikiUrl = ctx.getString(R.string.wiki_en_130); break;

			case 130: wikiUrl = ctx.getString(R.string.wiki_en_131); break;
			case 131: wikiUrl = ctx.getString(R.string.wiki_en_132); break;
			case 132: wikiUrl = ctx.getString(R.string.wiki_en_133); break;
			case 133: wikiUrl = ctx.getString(R.string.wiki_en_134); break;
			case 134: wikiUrl = ctx.getString(R.string.wiki_en_135); break;
			case 135: wikiUrl = ctx.getString(R.string.wiki_en_136); break;
			case 136: wikiUrl = ctx.getString(R.string.wiki_en_137); break;
			case 137: wikiUrl = ctx.getString(R.string.wiki_en_138); break;
			case 138: wikiUrl = ctx.getString(R.string.wiki_en_139); break;
			case 139: wikiUrl = ctx.getString(R.string.wiki_en_140); break;

			case 140: wikiUrl = ctx.getString(R.string.wiki_en_141); break;
			case 141: wikiUrl = ctx.getString(R.string.wiki_en_142); break;
			case 142: wikiUrl = ctx.getString(R.string.wiki_en_143); break;
			case 143: wikiUrl = ctx.getString(R.string.wiki_en_144); break;
			case 144: wikiUrl = ctx.getString(R.string.wiki_en_145); break;
			case 145: wikiUrl = ctx.getString(R.string.wiki_en_146); break;
			case 146: wikiUrl = ctx.getString(R.string.wiki_en_147); break;
			case 147: wikiUrl = ctx.getString(R.string.wiki_en_148); break;
			case 148: wikiUrl = ctx.getString(R.string.wiki_en_149); break;
			case 149: wikiUrl = ctx.getString(R.string.wiki_en_150); break;

			case 150: wikiUrl = ctx.getString(R.string.wiki_en_151); break;
			case 151: wikiUrl = ctx.getString(R.string.wiki_en_152); break;
			case 152: wikiUrl = ctx.getString(R.string.wiki_en_153); break;
			case 153: wikiUrl = ctx.getString(R.string.wiki_en_154); break;
			case 154: wikiUrl = ctx.getString(R.string.wiki_en_155); break;
			case 155: wikiUrl = ctx.getString(R.string.wiki_en_156); break;
			case 156: wikiUrl = ctx.getString(R.string.wiki_en_157); break;
			case 157: wikiUrl = ctx.getString(R.string.wiki_en_158); break;
			case 158: wikiUrl = ctx.getString(R.string.wiki_en_159); break;
			case 159: wikiUrl = ctx.getString(R.string.wiki_en_160); break;

			case 160: wikiUrl = ctx.getString(R.string.wiki_en_161); break;
			case 161: wikiUrl = ctx.getString(R.string.wiki_en_162); break;
			case 162: wikiUrl = ctx.getString(R.string.wiki_en_163); break;
			case 163: wikiUrl = ctx.getString(R.string.wiki_en_164); break;
			case 164: wikiUrl = ctx.getString(R.string.wiki_en_165); break;
			case 165: wikiUrl = ctx.getString(R.string.wiki_en_166); break;
			case 166: wikiUrl = ctx.getString(R.string.wiki_en_167); break;
			case 167: wikiUrl = ctx.getString(R.string.wiki_en_168); break;
			case 168: wikiUrl = ctx.getString(R.string.wiki_en_169); break;
			case 169: wikiUrl = ctx.getString(R.string.wiki_en_170); break;

			case 170: wikiUrl = ctx.getString(R.string.wiki_en_171); break;
			case 171: wikiUrl = ctx.getString(R.string.wiki_en_172); break;
			case 172: wikiUrl = ctx.getString(R.string.wiki_en_173); break;
			case 173: wikiUrl = ctx.getString(R.string.wiki_en_174); break;
			case 174: wikiUrl = ctx.getString(R.string.wiki_en_175); break;
			case 175: wikiUrl = ctx.getString(R.string.wiki_en_176); break;
			case 176: wikiUrl = ctx.getString(R.string.wiki_en_177); break;
			case 177: wikiUrl = ctx.getString(R.string.wiki_en_178); break;
			case 178: wikiUrl = ctx.getString(R.string.wiki_en_179); break;
			case 179: wikiUrl = ctx.getString(R.string.wiki_en_180); break;

			case 180: wikiUrl = ctx.getString(R.string.wiki_en_181); break;
			case 181: wikiUrl = ctx.getString(R.string.wiki_en_182); break;
			case 182: wikiUrl = ctx.getString(R.string.wiki_en_183); break;
			case 183: wikiUrl = ctx.getString(R.string.wiki_en_184); break;
			case 184: wikiUrl = ctx.getString(R.string.wiki_en_185); break;
			case 185: wikiUrl = ctx.getString(R.string.wiki_en_186); break;
			case 186: wikiUrl = ctx.getString(R.string.wiki_en_187); break;
			case 187: wikiUrl = ctx.getString(R.string.wiki_en_188); break;
			case 188: wikiUrl = ctx.getString(R.string.wiki_en_189); break;
			case 189: wikiUrl = ctx.getString(R.string.wiki_en_190); break;

			case 190: wikiUrl = ctx.getString(R.string.wiki_en_191); break;
			case 191: wikiUrl = ctx.getString(R.string.wiki_en_192); break;
			case 192: wikiUrl = ctx.getString(R.string.wiki_en_193); break;
			case 193: wikiUrl = ctx.getString(R.string.wiki_en_194); break;
			case 194: wikiUrl = ctx.getString(R.string.wiki_en_195); break;
			case 195: wikiUrl = ctx.getString(R.string.wiki_en_196); break;
			case 196: wikiUrl = ctx.getString(R.string.wiki_en_197); break;
			case 197: wikiUrl = ctx.getString(R.string.wiki_en_198); break;
			case 198: wikiUrl = ctx.getString(R.string.wiki_en_199); break;
			case 199: wikiUrl = ctx.getString(R.string.wiki_en_200); break;

			case 200: wikiUrl = ctx.getString(R.string.wiki_en_201); break;
			case 201: wikiUrl = ctx.getString(R.string.wiki_en_202); break;
			case 202: wikiUrl = ctx.getString(R.string.wiki_en_203); break;
			case 203: wikiUrl = ctx.getString(R.string.wiki_en_204); break;
			case 204: wikiUrl = ctx.getString(R.string.wiki_en_205); break;
			case 205: wikiUrl = ctx.getString(R.string.wiki_en_206); break;
			case 206: wikiUrl = ctx.getString(R.string.wiki_en_207); break;
			case 207: wikiUrl = ctx.getString(R.string.wiki_en_208); break;
			case 208: wikiUrl = ctx.getString(R.string.wiki_en_209); break;
			case 209: wikiUrl = ctx.getString(R.string.wiki_en_210); break;

			case 210: wikiUrl = ctx.getString(R.string.wiki_en_211); break;
			case 211: wikiUrl = ctx.getString(R.string.wiki_en_212); break;
			case 212: wikiUrl = ctx.getString(R.string.wiki_en_213); break;
			case 213: wikiUrl = ctx.getString(R.string.wiki_en_214); break;
			case 214: wikiUrl = ctx.getString(R.string.wiki_en_215); break;
			case 215: wikiUrl = ctx.getString(R.string.wiki_en_216); break;
			case 216: wikiUrl = ctx.getString(R.string.wiki_en_217); break;
			case 217: wikiUrl = ctx.getString(R.string.wiki_en_218); break;
			case 218: wikiUrl = ctx.getString(R.string.wiki_en_219); break;
			case 219: wikiUrl = ctx.getString(R.string.wiki_en_220); break;

			case 220: wikiUrl = ctx.getString(R.string.wiki_en_221); break;
			case 221: wikiUrl = ctx.getString(R.string.wiki_en_222); break;
			case 222: wikiUrl = ctx.getString(R.string.wiki_en_223); break;
			case 223: wikiUrl = ctx.getString(R.string.wiki_en_224); break;
			case 224: wikiUrl = ctx.getString(R.string.wiki_en_225); break;
			case 225: wikiUrl = ctx.getString(R.string.wiki_en_226); break;
			case 226: wikiUrl = ctx.getString(R.string.wiki_en_227); break;
			case 227: wikiUrl = ctx.getString(R.string.wiki_en_228); break;
			case 228: wikiUrl = ctx.getString(R.string.wiki_en_229); break;
			case 229: wikiUrl = ctx.getString(R.string.wiki_en_230); break;

			case 230: wikiUrl = ctx.getString(R.string.wiki_en_231); break;
			case 231: wikiUrl = ctx.getString(R.string.wiki_en_232); break;
			case 232: wikiUrl = ctx.getString(R.string.wiki_en_233); break;
			case 233: wikiUrl = ctx.getString(R.string.wiki_en_234); break;
			case 234: wikiUrl = ctx.getString(R.string.wiki_en_235); break;
			case 235: wikiUrl = ctx.getString(R.string.wiki_en_236); break;
			case 236: wikiUrl = ctx.getString(R.string.wiki_en_237); break;
			case 237: wikiUrl = ctx.getString(R.string.wiki_en_238); break;
			case 238: wikiUrl = ctx.getString(R.string.wiki_en_239); break;
			case 239: wikiUrl = ctx.getString(R.string.wiki_en_240); break;

			case 240: wikiUrl = ctx.getString(R.string.wiki_en_241); break;
			case 241: wikiUrl = ctx.getString(R.string.wiki_en_242); break;
			case 242: wikiUrl = ctx.getString(R.string.wiki_en_243); break;
			case 243: wikiUrl = ctx.getString(R.string.wiki_en_244); break;
			case 244: wikiUrl = ctx.getString(R.string.wiki_en_245); break;
			case 245: wikiUrl = ctx.getString(R.string.wiki_en_246); break;
			case 246: wikiUrl = ctx.getString(R.string.wiki_en_247); break;
			case 247: wikiUrl = ctx.getString(R.string.wiki_en_248); break;
			case 248: wikiUrl = ctx.getString(R.string.wiki_en_249); break;
			case 249: wikiUrl = ctx.getString(R.string.wiki_en_250); break;

			case 250: wikiUrl = ctx.getString(R.string.wiki_en_251); break;
			case 251: wikiUrl = ctx.getString(R.string.wiki_en_252); break;
			case 252: wikiUrl = ctx.getString(R.string.wiki_en_253); break;
			case 253: wikiUrl = ctx.getString(R.string.wiki_en_254); break;
			case 254: wikiUrl = ctx.getString(R.string.wiki_en_255); break;
			case 255: wikiUrl = ctx.getString(R.string.wiki_en_256); break;
			case 256: wikiUrl = ctx.getString(R.string.wiki_en_257); break;
			case 257: wikiUrl = ctx.getString(R.string.wiki_en_258); break;
			case 258: wikiUrl = ctx.getString(R.string.wiki_en_259); break;
			case 259: wikiUrl = ctx.getString(R.string.wiki_en_260); break;

			case 260: wikiUrl = ctx.getString(R.string.wiki_en_261); break;
			case 261: wikiUrl = ctx.getString(R.string.wiki_en_262); break;
			case 262: wikiUrl = ctx.getString(R.string.wiki_en_263); break;
			case 263: wikiUrl = ctx.getString(R.string.wiki_en_264); break;
			case 264: wikiUrl = ctx.getString(R.string.wiki_en_265); break;
			case 265: wikiUrl = ctx.getString(R.string.wiki_en_266); break;
			case 266: wikiUrl = ctx.getString(R.string.wiki_en_267); break;
			case 267: wikiUrl = ctx.getString(R.string.wiki_en_268); break;
			case 268: wikiUrl = ctx.getString(R.string.wiki_en_269); break;
			case 269: wikiUrl = ctx.getString(R.string.wiki_en_270); break;

			case 270: wikiUrl = ctx.getString(R.string.wiki_en_271); break;
			case 271: wikiUrl = ctx.getString(R.string.wiki_en_272); break;
			case 272: wikiUrl = ctx.getString(R.string.wiki_en_273); break;
			case 273: wikiUrl = ctx.getString(R.string.wiki_en_274); break;
			case 274: wikiUrl = ctx.getString(R.string.wiki_en_275); break;
			case 275: wikiUrl = ctx.getString(R.string.wiki_en_276); break;
			case 276: wikiUrl = ctx.getString(R.string.wiki_en_277); break;
			case 277: wikiUrl = ctx.getString(R.string.wiki_en_278); break;
			case 278: wikiUrl = ctx.getString(R.string.wiki_en_279); break;
			case 279: wikiUrl = ctx.getString(R.string.wiki_en_280); break;

			case 280: wikiUrl = ctx.getString(R.string.wiki_en_281); break;
			case 281: wikiUrl = ctx.getString(R.string.wiki_en_282); break;
			case 282: wikiUrl = ctx.getString(R.string.wiki_en_283); break;
			case 283: wikiUrl = ctx.getString(R.string.wiki_en_284); break;
			case 284: wikiUrl = ctx.getString(R.string.wiki_en_285); break;
			case 285: wikiUrl = ctx.getString(R.string.wiki_en_286); break;
			case 286: wikiUrl = ctx.getString(R.string.wiki_en_287); break;
			case 287: wikiUrl = ctx.getString(R.string.wiki_en_288); break;
			case 288: wikiUrl = ctx.getString(R.string.wiki_en_289); break;
			case 289: wikiUrl = ctx.getString(R.string.wiki_en_290); break;

			case 290: wikiUrl = ctx.getString(R.string.wiki_en_291); break;
			case 291: wikiUrl = ctx.getString(R.string.wiki_en_292); break;
			case 292: wikiUrl = ctx.getString(R.string.wiki_en_293); break;
			case 293: wikiUrl = ctx.getString(R.string.wiki_en_294); break;
			case 294: wikiUrl = ctx.getString(R.string.wiki_en_295); break;
			case 295: wikiUrl = ctx.getString(R.string.wiki_en_296); break;
			case 296: wikiUrl = ctx.getString(R.string.wiki_en_297); break;
			case 297: wikiUrl = ctx.getString(R.string.wiki_en_298); break;
			case 298: wikiUrl = ctx.getString(R.string.wiki_en_299); break;
			case 299: wikiUrl = ctx.getString(R.string.wiki_en_300); break;

			case 300: wikiUrl = ctx.getString(R.string.wiki_en_301); break;
			case 301: wikiUrl = ctx.getString(R.string.wiki_en_302); break;
			case 302: wikiUrl = ctx.getString(R.string.wiki_en_303); break;
			case 303: wikiUrl = ctx.getString(R.string.wiki_en_304); break;
			case 304: wikiUrl = ctx.getString(R.string.wiki_en_305); break;
			case 305: wikiUrl = ctx.getString(R.string.wiki_en_306); break;
			case 306: wikiUrl = ctx.getString(R.string.wiki_en_307); break;
			case 307: wikiUrl = ctx.getString(R.string.wiki_en_308); break;
			case 308: wikiUrl = ctx.getString(R.string.wiki_en_309); break;
			case 309: wikiUrl = ctx.getString(R.string.wiki_en_310); break;

			case 310: wikiUrl = ctx.getString(R.string.wiki_en_311); break;
			case 311: wikiUrl = ctx.getString(R.string.wiki_en_312); break;
			case 312: wikiUrl = ctx.getString(R.string.wiki_en_313); break;
			case 313: wikiUrl = ctx.getString(R.string.wiki_en_314); break;
			case 314: wikiUrl = ctx.getString(R.string.wiki_en_315); break;
			case 315: wikiUrl = ctx.getString(R.string.wiki_en_316); break;
			case 316: wikiUrl = ctx.getString(R.string.wiki_en_317); break;
			case 317: wikiUrl = ctx.getString(R.string.wiki_en_318); break;
			case 318: wikiUrl = ctx.getString(R.string.wiki_en_319); break;
			case 319: wikiUrl = ctx.getString(R.string.wiki_en_320); break;

			case 320: wikiUrl = ctx.getString(R.string.wiki_en_321); break;
			case 321: wikiUrl = ctx.getString(R.string.wiki_en_322); break;
			case 322: wikiUrl = ctx.getString(R.string.wiki_en_323); break;
			case 323: wikiUrl = ctx.getString(R.string.wiki_en_324); break;
			case 324: wikiUrl = ctx.getString(R.string.wiki_en_325); break;
			case 325: wikiUrl = ctx.getString(R.string.wiki_en_326); break;
			case 326: wikiUrl = ctx.getString(R.string.wiki_en_327); break;
			case 327: wikiUrl = ctx.getString(R.string.wiki_en_328); break;
			case 328: wikiUrl = ctx.getString(R.string.wiki_en_329); break;
			case 329: wikiUrl = ctx.getString(R.string.wiki_en_330); break;

			case 330: wikiUrl = ctx.getString(R.string.wiki_en_331); break;
			case 331: wikiUrl = ctx.getString(R.string.wiki_en_332); break;
			case 332: wikiUrl = ctx.getString(R.string.wiki_en_333); break;
			case 333: wikiUrl = ctx.getString(R.string.wiki_en_334); break;
			case 334: wikiUrl = ctx.getString(R.string.wiki_en_335); break;
			case 335: wikiUrl = ctx.getString(R.string.wiki_en_336); break;
		}

		// losujemy błędne odpowiedzi
		int i;
		// Holds three picture indices drawn from RandomUtil.randomBelow(maxIndex). They are
		// pairwise distinct and none equals pageIndex_. The loop below repeats a draw until it has
		// such a value, so it can only finish when at least three usable indices other than
		// pageIndex_ exist in that range.
		int permutationIndex[] = new int [3]; //indeksy błędnie wylosowanych
		for(i=0;i<3;++i) {
			// losuj dopuki nie znajdzie sie numer jeszcze niewylosowany:
			boolean selectAgain = true;
			// Rejection sampling. The flag is cleared before each draw and set again if the value
			// hits the correct index or any earlier pick.
			while(selectAgain) {
				selectAgain = false;
				permutationIndex[i] = RandomUtil.randomBelow(maxIndex);
				
				// Drawing the correct picture as a distractor would give two identical correct
				// options, so that value is redrawn.
				if (permutationIndex[i] == pageIndex_) //wylosowało dobrą odpowiedź
					selectAgain = true;
				else { 
					//wylosował sie juz
					for(int j=0; j < i; ++j) {
						// Compares only with slots 0 to i-1, which are already final. Slot i
						// itself is still being chosen.
						if (permutationIndex[i] == permutationIndex[j]) {
							selectAgain = true;
							// One match is enough to reject the draw, so the remaining comparisons
							// are skipped.
							break;
						}
					}
				}
			}
		}
		
		// losujemy, który guzik to właściwa odpowiedź
		correctIndex = RandomUtil.randomBelow(4);
		// Walks through permutationIndex in order and advances only for the three slots that are
		// not correctIndex, so it ends at exactly 3. For example, correctIndex 1 gives A = text of
		// permutationIndex[0], B = correctAnswer, C = permutationIndex[1] and D =
		// permutationIndex[2].
		int nextAnswerIndex = 0;
		
		// Each of the four blocks fills one slot. Either it takes the correct text, or it takes
		// the next unused distractor index and turns it into text through CardAssets.getCardText.
		if (correctIndex == 0) answerA = correctAnswer;
		else answerA = CardAssets.getCardText(displayView.getContext(), permutationIndex[nextAnswerIndex++]);
		
		// Same rule as slot A, for slot B.
		if (correctIndex == 1) answerB = correctAnswer;
		else answerB = CardAssets.getCardText(displayView.getContext(), permutationIndex[nextAnswerIndex++]);
		
		// Same rule, for slot C.
		if (correctIndex == 2) answerC = correctAnswer;
		else answerC = CardAssets.getCardText(displayView.getContext(), permutationIndex[nextAnswerIndex++]);
		
		// Same rule, for slot D. When correctIndex is 3 this takes permutationIndex[2], the last
		// distractor.
		if (correctIndex == 3) answerD = correctAnswer;
		else answerD = CardAssets.getCardText(displayView.getContext(), permutationIndex[nextAnswerIndex++]);
		
		//-------------------
		//niezbędne kontrolki
		
		addItem(new ImageItem(-1, image, paint), imageX, 100);
				
		// plasters
		BitmapLoader bloader = BitmapLoader.getInstance();
		
		// The left plaster sits 20 units left of the image's left edge and 20 above the image's
		// top, which is 100. With imageX 60 it lands at x 40, y 80. Both plasters use ScreenScaler
		// factor 3, as the photo does.
		addItem(new ImageItem(-1, bloader.loadBitmapSized(ctx, R.drawable.plaster_lewy, 3), paint),
			imageX - 20, 80);
		
		// The right plaster is placed relative to the right edge, at imageX + imageWidth - 70.
		// With imageX 60 and a width of 300 it lands at x 290, y 80.
		addItem(new ImageItem(-1, bloader.loadBitmapSized(ctx, R.drawable.plaster_prawy, 3), paint),
			imageX - 70 + imageWidth, 80);
		
		// ---------------- opisy i guziki do wybierania odpowiedzi
		ScaledTextPaint subtitle = QuizView.subtitlePaint;
		// These paints are static fields on QuizView that all cards share. The two items in the
		// default branch use four of them.
		ScaledTextPaint hint = QuizView.hintPaint;
		ScaledTextPaint title = QuizView.titlePaint;
		ScaledTextPaint dim = QuizView.dimPaint;

		// Any variant but the challenge shows the answer with a Wikipedia link and no buttons, so
		// answerButtons stays null there.
		switch(variant) {
		// The answer text is wrapped in a 350-unit width at y 420, and the Wikipedia label sits
		// 100 units lower at y 520.
		default:
			addItem(new WrappedText(58, correctAnswer, title, 350, (byte) 0, 3),
					35, 420);
			
			// Item ID 59 is the value onCommand matches to open wikiUrl. If this ID changes, case
			// 59 there must change with it.
			addItem(new Label(59, 
					"Wikipedia", 350, dim, subtitle, hint),
					35, 520);
			// No choice is needed in this layout, so the page reports itself as modal straight
			// away.
			finished = true;
			break;
		// Command IDs encode both correctness and slot. The correct button gets 50 plus its slot
		// and the others get 54 plus theirs, and onCommand subtracts 50 or 54 to find the button
		// again. Example: correctIndex 2 gives IDs 54, 55, 52 and 57 for A to D. Changing either
		// base means changing the matching cases in onCommand too.
		case QuizSession.MODE_CHALANGE:
			// Allocated only in the challenge variant. Every other method checks the variant or null
			// before using it.
			answerButtons = new SoundPlayer[4];
			// fill buttons
			addItem(answerButtons[0] = new SoundPlayer(mainActivity,
					correctIndex == 0 ? 50 : 54,
					answerA), 35, 400);
			
			// The buttons are stacked 60 units apart, at y 400, 460, 520 and 580. All of them
			// share the left offset of 35.
			addItem(answerButtons[1] = new SoundPlayer(mainActivity,
				correctIndex == 1 ? 51 : 55,
				answerB), 35, 400+60);
			
			// Slot C, whose command ID is 52 when correct and 56 when wrong.
			addItem(answerButtons[2] = new SoundPlayer(mainActivity,
				correctIndex == 2 ? 52 : 56,
				answerC), 35, 400+120);
				
			// Slot D, whose command ID is 53 when correct and 57 when wrong.
			addItem(answerButtons[3] = new SoundPlayer(mainActivity,
					correctIndex == 3 ? 53 : 57,
					answerD), 35, 400+180);
			break;
		}
	}
	
	@Override
	public final void update(float seconds) {
		// Only the challenge variant has buttons. For every other variant answerButtons is null and
		// must not be touched here.
		switch(variant) {
		// Each of the four buttons gets the same elapsed time on every call, in slot order.
		case QuizSession.MODE_CHALANGE :
			for(int i =0; i < 4; ++i) answerButtons[i].update(seconds);
			break;
		}
	}
	
	@Override
	public final boolean isModal() {
		// True from construction on the answer-only variant. On the challenge variant it becomes true
		// only after a correct answer.
		return finished;
	}
	
	/**
	 * Delegates to the session through the static mainActivity chain and passes this card's
	 * pageIndex. The session decides which card follows.
	 */
	@Override
	public final Page getNext() {
		// Every link in the chain, mainActivity, quizerView, quizCard and session, is dereferenced
		// here without a null check.
		return mainActivity.quizerView.quizCard.session.nextCard(pageIndex);
	}
	
	/**
	 * Receives the IDs given to this page's items. 50 to 53 mean a correct button, 54 to 57 a
	 * wrong one, and 59 the Wikipedia label. Any other ID does nothing.
	 */
	@Override
	public final void onCommand(int cmdID) {
		switch(cmdID) {
		// Each of these four IDs falls through to one shared branch that counts a wrong answer.
		case 54: // bledna odpowiedz
		case 55:
		case 56:
		case 57:
			// Called once per command, so every tap on a wrong button reaches addWrong separately.
			// The finished flag is left unchanged, so the page stays non-modal.
			mainActivity.quizerView.quizCard.session.addWrong();
			// answerButtons is null outside the challenge variant. IDs 54 to 57 map to slots 0 to 3.
			if (answerButtons != null) answerButtons[cmdID - 54].showResult(false);
			break;
		// Correct IDs map to slots through cmdID - 50. For example, ID 52 updates
		// answerButtons[2].
		case 50: case 51: case 52: case 53: // poprawna odpowiedz
			// Called once per command, before the button shows its result and before finished
			// changes.
			mainActivity.quizerView.quizCard.session.addCorrect();
			if (answerButtons != null) {
				answerButtons[cmdID - 50].showResult(true);
			}
			// From here on isModal returns true.
			finished = true;
			break;
		// Reached by tapping the label with ID 59, which only the answer-only layout adds.
		case 59: // link do Wikipedii
			// ACTION_VIEW with the parsed link asks the system to open the address in whatever app
			// handles it. The launch runs through mainActivity.
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
		    mIntent.setData(Uri.parse(this.wikiUrl));
		    mainActivity.startActivity(mIntent);
			break;
		}
	}
}
