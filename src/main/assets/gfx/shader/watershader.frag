#ifdef GL_ES
precision mediump float;
#endif

// Caustic light waves: colorWaves over colorBackground, moved by time and the touch offset dx.
varying vec4 v_color;
varying vec2 v_texCoords;
uniform float time;
uniform int iterations;
uniform float ambient;
uniform vec2 dx;
uniform vec3 colorBackground;
uniform vec3 colorWaves;

void main() {
	vec2 p = mod((v_texCoords + dx) * 6.28318, 6.28318) - vec2(250.0);
	vec2 i = p;
	float c = 1.0;
	float inten = 0.005;
	for (int n = 0; n < 16; n++) {
		if (n >= iterations) break;
		float t = time * (1.0 - (3.5 / float(n + 1)));
		i = p + vec2(cos(t - i.x) + sin(t + i.y), sin(t - i.y) + cos(t + i.x));
		c += 1.0 / length(vec2(p.x / (sin(i.x + t) / inten), p.y / (cos(i.y + t) / inten)));
	}
	c /= float(iterations);
	c = 1.17 - pow(c, 1.4);
	float light = clamp(pow(abs(c), 8.0) + ambient, 0.0, 1.0);
	gl_FragColor = vec4(mix(colorBackground, colorWaves, light), 1.0) * v_color;
}
