/*
 * Holds the four string flags Gson parses from the push reply's "item" object; PullService treats
 * "1" in any of them as a new message.
 */
package com.braterio.shebao.function.service;

public class PullModel {
	/**
	 * Field names must match the JSON keys, since Gson maps by field name.
	 */
	private String question, policy, pay_by_card, prompt_pay_taxes;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getPay_by_card() {
		return pay_by_card;
	}

	public void setPay_by_card(String pay_by_card) {
		this.pay_by_card = pay_by_card;
	}

	public String getPrompt_pay_taxes() {
		return prompt_pay_taxes;
	}

	public void setPrompt_pay_taxes(String prompt_pay_taxes) {
		this.prompt_pay_taxes = prompt_pay_taxes;
	}

}
