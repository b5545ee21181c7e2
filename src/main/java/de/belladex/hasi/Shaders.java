/*
 * Compiles GLSL shader programs and caches them in one static map keyed by name. File-based
 * programs are loaded from gfx/shader, and two built-in programs use the fixed keys SHADOW and
 * SILHOUETTE. A program that fails to compile is disposed and returned as null without being
 * cached, so the next call tries again. A file shader named SHADOW or SILHOUETTE would share the
 * built-in key.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.ObjectMap;

public class Shaders {
   /**
    * Programs are shared by all callers and live in this static map for the life of the process.
    */
   public static final ObjectMap shaderCache = new ObjectMap(16);

   /**
    * Loads gfx/shader/<name>.vert and .frag once and caches the program by name. A program that
    * fails to compile is logged, disposed and not cached, so it returns null and is rebuilt on every
    * call.
    */
   public static ShaderProgram getShaderProgramm(String name) {
      if(!shaderCache.containsKey(name)) {
         String vertexSource = Gdx.files.internal("gfx/shader/" + name + ".vert").readString();
         String fragmentSource = Gdx.files.internal("gfx/shader/" + name + ".frag").readString();
         ShaderProgram program = new ShaderProgram(vertexSource, fragmentSource);
         if(!program.isCompiled()) {
            Gdx.app.log("::::", "::::Shader: " + program.isCompiled() + " : " + program.getLog());
            program.dispose();
            return null;
         }

         // Turns off libGDX's pedantic check, so uniforms or attributes the shader lacks no longer
         // throw. The flag is global and affects every program compiled afterwards.
         ShaderProgram.pedantic = false;
         shaderCache.put(name, program);
      }

      return (ShaderProgram)shaderCache.get(name);
   }

   /**
    * Texels with alpha above 0.2 are drawn in the shadow colour, with alpha equal to texel alpha ×
    * vertex alpha × shadow alpha, and all other texels become transparent. The colour is set again
    * on every call, so the last call decides the colour in use.
    */
   public static ShaderProgram getShadow(Color color) {
      ShaderProgram program;
      if(!shaderCache.containsKey("SHADOW")) {
         program = new ShaderProgram("uniform mat4 u_projTrans;attribute vec4 a_position;attribute vec2 a_texCoord0;attribute vec4 a_color;varying vec4 v_color;varying vec2 v_texCoord;uniform vec4 shadowColorRGBA;void main(){gl_Position=u_projTrans * a_position;v_texCoord=a_texCoord0;v_color=a_color * shadowColorRGBA.a;}", "#ifdef GL_ES\n#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\n#endif\nuniform sampler2D u_texture;varying vec4 v_color;varying vec2 v_texCoord;uniform vec4 shadowColorRGBA;void main(void){vec4 color=texture2D(u_texture,v_texCoord).rgba;if(color.a > 0.2){gl_FragColor=vec4(shadowColorRGBA.rgb,v_color.a * color.a);}else{gl_FragColor=vec4(0);}}");
         if(!program.isCompiled()) {
            program.dispose();
            return null;
         }

         shaderCache.put("SHADOW", program);
      } else {
         program = (ShaderProgram)shaderCache.get("SHADOW");
      }

      // The program must be bound before setUniformf, because uniforms are written to the program
      // currently in use.
      program.bind();
      program.setUniformf("shadowColorRGBA", color.r, color.g, color.b, color.a);
      return program;
   }

   /**
    * Draws every texel with alpha above 0.2 in the vertex colour (the batch colour), so a sprite
    * becomes a flat silhouette of that colour. Returns null if compilation fails.
    */
   public static ShaderProgram getSilhouette() {
      if(!shaderCache.containsKey("SILHOUETTE")) {
         ShaderProgram program = new ShaderProgram("uniform mat4 u_projTrans;attribute vec4 a_position;attribute vec2 a_texCoord0;attribute vec4 a_color;varying vec4 v_color;varying vec2 v_texCoord;void main(){gl_Position=u_projTrans * a_position;v_texCoord=a_texCoord0;v_color=a_color;v_color.a=v_color.a * (255.0/254.0);}", "#ifdef GL_ES\n#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\n#endif\nuniform sampler2D u_texture;varying vec4 v_color;varying vec2 v_texCoord;void main(void){vec4 color=texture2D(u_texture,v_texCoord).rgba;if(color.a > 0.2){gl_FragColor=vec4(v_color.rgb,v_color.a * color.a);}else{gl_FragColor=vec4(0);}}");
         if(!program.isCompiled()) {
            program.dispose();
            return null;
         }

         shaderCache.put("SILHOUETTE", program);
      }

      return (ShaderProgram)shaderCache.get("SILHOUETTE");
   }

   public enum BlurMode {
      blur5,
      blur9,
      blur13
   }
}
