package com.ixnora.datagen.kernel.generators;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.kernel.utilities.Random;

/**
 * Plausible e-mail addresses of the form firstname.surname@domain, built from lists held here.
 */
public class EmailGeneratorAbstract extends AbstractDataGenerator {

	private static final String[] FIRST_NAMES = {"james", "mary", "john", "patricia", "robert", "jennifer",
			"michael", "linda", "william", "elizabeth", "david", "susan", "richard", "jessica", "joseph", "sarah",
			"thomas", "karen", "charles", "nancy", "ahmed", "priya", "wei", "yuki", "olga", "pierre", "sofia",
			"lars", "fatima", "diego"};
	private static final String[] SURNAMES = {"smith", "johnson", "williams", "brown", "jones", "garcia",
			"miller", "davis", "rodriguez", "martinez", "hernandez", "lopez", "wilson", "anderson", "taylor",
			"thomas", "moore", "jackson", "martin", "lee", "khan", "patel", "wang", "tanaka", "ivanova",
			"dubois", "rossi", "larsen", "haddad", "silva"};
	private static final String[] DOMAINS = {"example.com", "example.org", "example.net", "mail.example.com",
			"post.example.org", "inbox.example.net"};

	public EmailGeneratorAbstract(Integer percentageNull, String preFix, String postFix, Constants.RandomType randomType) {
		this.percentageNull = checkForNull(percentageNull, 0);
		this.preFix = preFix;
		this.postFix = postFix;
		this.random = new Random(randomType);
	}

	@Override
	protected String getRandomData() {
		return pick(FIRST_NAMES) + "." + pick(SURNAMES) + "@" + pick(DOMAINS);
	}

	private String pick(String[] words) {
		return words[random.randomInteger(0, words.length)];
	}
}
