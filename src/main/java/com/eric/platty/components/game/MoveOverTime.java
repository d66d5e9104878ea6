/*
 * Moves its object by moveDir units per second, through the rigidbody velocity when one exists,
 * otherwise by shifting the transform each frame.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.components.core.Component;

public class MoveOverTime extends Component {
	
	public Vector2 moveDir = new Vector2(15, 0);
	
	@Override
	public void Start() {
		if (gameObject.rigidbody != null) {
			gameObject.rigidbody.velocity = moveDir;
			gameObject.Destroy(this);
		}
	}

	@Override
	public void Update() {
		// Copies keep moveDir unchanged; at the default (15, 0) and a 0.02 s frame, x advances
		// 0.3.
		gameObject.transform.SetPosition(gameObject.transform.GetPosition().cpy().add(moveDir.cpy().scl(Gdx.graphics.getDeltaTime())));
	}
}
